/*
 * Registers a key binding, defaulting to GLFW H, under MaxId.BRAVITRO_CATEGORY, and at the end of
 * every client tick opens a new HudConfigScreen through client.method_1507 whenever method_1436 on
 * it returns true. DamageCounter reads the static binding to show its method_1428 text in hints
 * and messages.
 */
package de.bravitro;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class HudConfig implements ClientModInitializer {

    public static final String MOD_ID = "hudconfig";
    public static class_304 openConfigKey;

    @Override
    public void onInitializeClient() {

        openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.hudconfig.openconfig",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_H,
                MaxId.BRAVITRO_CATEGORY));


        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (openConfigKey.method_1436()) {
                client.method_1507(new HudConfigScreen());
            }
        });


    }

}
