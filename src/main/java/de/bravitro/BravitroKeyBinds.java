/*
 * Registers a key binding, defaulting to GLFW J, under MaxId.BRAVITRO_CATEGORY, and checks it with
 * method_1436 at the end of every client tick.
 */
package de.bravitro;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class BravitroKeyBinds implements ClientModInitializer {

    public static final String MOD_ID = "Key Binds";
    public static class_304 ResetKeyBinding;

    @Override
    public void onInitializeClient() {

        ResetKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.BravitroKeyBinds.resetkey",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_J,
                MaxId.BRAVITRO_CATEGORY));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {

            if (ResetKeyBinding.method_1436()) {
                // Only raises the flag; DamageCounter's HUD render callback clears it and zeroes
                // both hit counters on its next drawn frame.
                DamageCounter.resethits = true;
            }
        });

    }

}
