// Stand-in for Minecraft's Screen (class_437): its children take clicks and draw over the HUD.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364 {
    private final List<class_364> children = new ArrayList<>();
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    /**
     * The title is ignored here; the game keeps it on the screen.
     */
    protected class_437(class_2561 title) {
    }

    void init(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Only button children are drawn; the game draws every drawable child.
        for (class_364 child : children) {
            if (child instanceof class_4185 button) {
                button.render(context);
            }
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_364 child : new ArrayList<>(children)) {
            if (child.method_25402(click, doubled)) {
                return true;
            }
        }
        return false;
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public boolean method_25422() {
        return true;
    }
}
