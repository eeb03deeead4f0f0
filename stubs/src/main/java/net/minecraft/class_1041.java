// Stand-in for Minecraft's Window (class_1041): a real GLFW window without a GL context, placed at
// 0,0, with a fixed GUI scale.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_1041 {
    private final long handle;
    private final int width;
    private final int height;
    private final int scale;

    public class_1041(int width, int height, int scale) {
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start; is there an X display?");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        GLFW.glfwWindowHint(GLFW.GLFW_DECORATED, GLFW.GLFW_FALSE);
        handle = GLFW.glfwCreateWindow(width, height, "Minecraft 1.21.9 (stand-in)", 0, 0);
        GLFW.glfwSetWindowPos(handle, 0, 0);
        GLFW.glfwShowWindow(handle);
        GLFW.glfwFocusWindow(handle);
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    public long method_4490() {
        return handle;
    }

    public int method_4480() {
        return width;
    }

    public int method_4507() {
        return height;
    }

    public int method_4486() {
        // Integer division rounds down here; the game rounds a fractional scaled width up.
        return width / scale;
    }

    public int method_4502() {
        return height / scale;
    }
}
