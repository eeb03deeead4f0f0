// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the player list of a world with
// one player.
package net.minecraft;

import java.util.UUID;

public class class_634 {
    private final UUID player;
    private final class_640 entry = new class_640();

    public class_634(UUID player) {
        this.player = player;
    }

    public class_640 method_2871(UUID uuid) {
        return player.equals(uuid) ? entry : null;
    }
}
