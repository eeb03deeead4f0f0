package de.bravitro;

import de.bravitro.consent.ConsentScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * Stores the player's tracking choice. On the first client tick of a start where no choice is
 * stored, it opens ConsentScreen, once.
 */
public class Tracking implements ClientModInitializer {

    private static boolean asked = false;

    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (!asked) {
                asked = true;
                if (SimpleConfig.of("tracking").request().getOrDefault("choice", "").isEmpty()) {
                    client.method_1507(new ConsentScreen());
                }
            }
        });
    }

    public static void setConsent(boolean anonymous) {
        store(anonymous ? "anonymous" : "non_anonymous");
    }

    public static void setTrackingDisabled() {
        store("disabled");
    }

    private static void store(String choice) {
        SimpleConfig config = SimpleConfig.of("tracking").request();
        config.set("choice", choice);
        config.save();
    }
}
