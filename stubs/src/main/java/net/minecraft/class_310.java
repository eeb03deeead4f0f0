// Stand-in for Minecraft's MinecraftClient (class_310): options, window, mouse, keyboard, text
// renderer, player, network handler, crosshair target and the open screen. It loads the en_us.json
// lang file of each mod, and turns GLFW's key, pointer and button events into the game's input.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

public class class_310 {
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_312 field_1729 = new class_312();
    public final class_746 field_1724;
    public class_239 field_1765;
    public class_437 field_1755;
    public int currentFps = 60;
    private final class_634 networkHandler;
    private final class_1041 window = new class_1041(854, 480, 2);

    public class_310(List<String> modIds, class_746 player) throws IOException {
        instance = this;
        field_1724 = player;
        networkHandler = new class_634(player.method_5667());
        for (String modId : modIds) {
            try (InputStream lang = class_310.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
                if (lang != null) {
                    class_5250.LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(
                            new InputStreamReader(lang, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType()));
                }
            }
        }
        long handle = window.method_4490();
        double[] x = new double[1];
        double[] y = new double[1];
        GLFW.glfwGetCursorPos(handle, x, y);
        field_1729.x = x[0];
        field_1729.y = y[0];
        GLFW.glfwSetCursorPosCallback(handle, (w, pointerX, pointerY) -> {
            field_1729.x = pointerX;
            field_1729.y = pointerY;
        });
        GLFW.glfwSetMouseButtonCallback(handle, (w, button, action, mods) -> {
            // Only presses reach the screen; the game also passes releases to the screen's
            // mouseReleased.
            if (action == GLFW.GLFW_PRESS && field_1755 != null) {
                double scale = (double) window.method_4486() / window.method_4480();
                field_1755.method_25402(new class_11909(field_1729.x * scale, field_1729.y * scale, button), false);
            }
        });
        GLFW.glfwSetKeyCallback(handle, (w, key, scancode, action, mods) -> {
            if (action == GLFW.GLFW_RELEASE) {
                class_304.onKey(key, false);
            } else if (action == GLFW.GLFW_PRESS && field_1755 != null) {
                if (key == GLFW.GLFW_KEY_ESCAPE && field_1755.method_25422()) {
                    // Escape clears the screen directly here, so a screen's own method_25419 is
                    // not called, unlike the game, whose screens close through it.
                    method_1507(null);
                }
            } else if (action == GLFW.GLFW_PRESS) {
                if (key == GLFW.GLFW_KEY_F1) {
                    field_1690.field_1842 = !field_1690.field_1842;
                }
                class_304.onKey(key, true);
            }
        });
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public int method_47599() {
        return currentFps;
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            System.out.println("screen: closed " + field_1755.getClass().getSimpleName());
        }
        field_1755 = screen;
        if (screen != null) {
            // The old screen gets no removed call before the swap, unlike the game.
            screen.init(this, window.method_4486(), window.method_4502());
            System.out.println("screen: opened " + screen.getClass().getSimpleName());
        }
    }
}
