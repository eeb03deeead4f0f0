// Stand-in for Minecraft's Mouse (class_312): the pointer in window pixels, as GLFW reports it.
package net.minecraft;

public class class_312 {
    double x;
    double y;

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }

    public void method_1612() {
        // The stand-in does not grab the pointer, so that drags can be typed.
    }
}
