// Stand-in for Minecraft's OrderedText (class_5481): one wrapped line of text.
package net.minecraft;

public final class class_5481 {
    final String line;

    class_5481(String line) {
        this.line = line;
    }
}
