// Stand-in for Minecraft's GameOptions (class_315): hudHidden and the movement and chat keys.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * Only hudHidden and five keys are here; the game's GameOptions holds many more options and key
 * bindings.
 */
public class class_315 {
    private static final class_304.class_11900 MOVEMENT = class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "movement"));
    private static final class_304.class_11900 MULTIPLAYER = class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "multiplayer"));

    public boolean field_1842;
    public final class_304 field_1894 = new class_304("key.forward", class_3675.class_307.field_1668, GLFW.GLFW_KEY_W, MOVEMENT);
    public final class_304 field_1913 = new class_304("key.left", class_3675.class_307.field_1668, GLFW.GLFW_KEY_A, MOVEMENT);
    public final class_304 field_1881 = new class_304("key.back", class_3675.class_307.field_1668, GLFW.GLFW_KEY_S, MOVEMENT);
    public final class_304 field_1849 = new class_304("key.right", class_3675.class_307.field_1668, GLFW.GLFW_KEY_D, MOVEMENT);
    public final class_304 field_1890 = new class_304("key.chat", class_3675.class_307.field_1668, GLFW.GLFW_KEY_T, MULTIPLAYER);
}
