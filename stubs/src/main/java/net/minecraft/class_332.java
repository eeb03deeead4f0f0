// Stand-in for Minecraft's DrawContext (class_332): prints each draw call on a line of its own,
// with ARGB colours in hex. As in the game, text whose colour has alpha 0 draws nothing.
package net.minecraft;

public class class_332 {
    private final int width;
    private final int height;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        drawText(text.getString(), x, y, color);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        drawText(text.getString(), x, y, color);
    }

    public void method_35720(class_327 renderer, class_5481 text, int x, int y, int color) {
        drawText(text.line, x, y, color);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("fill %d %d %d %d #%08X%n", x1, y1, x2, y2, color);
    }

    public void method_73198(int x, int y, int width, int height, int color) {
        System.out.printf("outline %d %d %d %d #%08X%n", x, y, width, height, color);
    }

    private void drawText(String text, int x, int y, int color) {
        if ((color >>> 24) != 0) {
            System.out.printf("text %d %d #%08X %s%n", x, y, color, text);
        }
    }
}
