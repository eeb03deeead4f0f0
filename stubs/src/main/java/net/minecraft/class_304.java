// Stand-in for Minecraft's KeyBinding (class_304) and its Category (class_11900). As in the game,
// each binding registers itself when created; the client's key callback presses and releases them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    static final List<class_304> ALL = new ArrayList<>();

    private final int keyCode;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, class_11900 category) {
        // The translation key, type and category are ignored; only the key code is kept.
        this.keyCode = keyCode;
        ALL.add(this);
    }

    static void onKey(int keyCode, boolean pressed) {
        for (class_304 binding : ALL) {
            if (binding.keyCode == keyCode) {
                binding.pressed = pressed;
                if (pressed) {
                    binding.timesPressed++;
                }
            }
        }
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return pressed;
    }

    public String method_1428() {
        return "key.keyboard." + Character.toString(keyCode).toLowerCase();
    }

    public class_2561 method_16007() {
        return class_2561.method_43470(Character.toString(keyCode));
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
