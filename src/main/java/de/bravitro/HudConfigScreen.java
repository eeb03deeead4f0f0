/*
 * Shows six toggle buttons in one centered column, each tied to a static boolean in CustomHudBeta
 * or DamageCounter through a reader and a flipper lambda. The flags hold all the state, so each
 * opening labels the buttons from their current values; a click flips one flag, relabels only its
 * own button and raises the DamageCounter.allsaveto request.
 */
package de.bravitro;

import java.util.function.BooleanSupplier;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Opened with H. One button for each HUD module; a click flips the module and asks for a save.
 */
public class HudConfigScreen extends class_437 {

    public HudConfigScreen() {
        super(class_2561.method_43470("HUD Config"));
    }

    @Override
    protected void method_25426() {
        addToggle(0, "FPS", () -> CustomHudBeta.fps, () -> CustomHudBeta.fps = !CustomHudBeta.fps);
        addToggle(1, "Ping", () -> CustomHudBeta.ping, () -> CustomHudBeta.ping = !CustomHudBeta.ping);
        addToggle(2, "RAM", () -> CustomHudBeta.ram, () -> CustomHudBeta.ram = !CustomHudBeta.ram);
        addToggle(3, "Keystrokes", () -> CustomHudBeta.keyDisplay, () -> CustomHudBeta.keyDisplay = !CustomHudBeta.keyDisplay);
        addToggle(4, "Attack visualizer", () -> CustomHudBeta.attackvisualizer, () -> CustomHudBeta.attackvisualizer = !CustomHudBeta.attackvisualizer);
        addToggle(5, "Hit tracking", () -> DamageCounter.tracking, () -> DamageCounter.tracking = !DamageCounter.tracking);
    }

    /**
     * Each button is 150 by 20 at x = field_22789 / 2 - 75 and y = 30 + row * 24, so with
     * field_22789 at 400, row 2 lands at x 125, y 78.
     */
    private void addToggle(int row, String name, BooleanSupplier state, Runnable flip) {
        this.method_37063(class_4185.method_46430(label(name, state.getAsBoolean()), button -> {
                    flip.run();
                    // Relabels from the reader after the flip, so the text shows the value
                    // actually stored.
                    button.method_25355(label(name, state.getAsBoolean()));
                    // CustomHudBeta consumes this request on its next frame and saves.
                    DamageCounter.allsaveto = true;
                })
                .method_46434(this.field_22789 / 2 - 75, 30 + row * 24, 150, 20)
                .method_46431());
    }

    private static class_2561 label(String name, boolean on) {
        return class_2561.method_43470(name + ": " + (on ? "ON" : "OFF"));
    }
}
