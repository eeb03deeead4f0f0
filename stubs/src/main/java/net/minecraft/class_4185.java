// Stand-in for Minecraft's ButtonWidget (class_4185), its Builder (class_7840) and PressAction
// (class_4241): a box with a label that fires on a left click inside it.
package net.minecraft;

public class class_4185 implements class_364 {
    private class_2561 message;
    private final class_4241 onPress;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private class_4185(class_2561 message, class_4241 onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    void render(class_332 context) {
        class_327 renderer = class_310.method_1551().field_1772;
        context.method_25294(x, y, x + width, y + height, 0xFF555555);
        // A flat fill with a centred label; the game draws sprite textures and scrolls a label too
        // wide for the button.
        context.method_27535(renderer, message, x + (width - renderer.method_27525(message)) / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // No active or visible check and no click sound here, unlike the game's button.
        if (click.method_74245() != 0 || click.comp_4798() < x || click.comp_4798() >= x + width
                || click.comp_4799() < y || click.comp_4799() >= y + height) {
            return false;
        }
        onPress.onPress(this);
        return true;
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y, width, height);
        }
    }
}
