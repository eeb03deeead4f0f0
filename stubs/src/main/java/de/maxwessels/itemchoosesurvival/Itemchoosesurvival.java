// Stand-in for the other mod whose countdown CustomHudBeta reads by reflection: the ticks left for
// each player. Found as mod "itemchoosesurvival" through its own fabric.mod.json.
package de.maxwessels.itemchoosesurvival;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Itemchoosesurvival {
    public static final Map<UUID, Integer> playerCountdown = new HashMap<>();
}
