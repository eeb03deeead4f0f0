// Stand-in for Minecraft's TextRenderer (class_327): 6 px for each visible character (a § code and
// its letter take none), 9 px line height, greedy word wrap.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String string) {
        int visible = 0;
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) == '§') {
                i++;
            } else {
                visible++;
            }
        }
        return visible * 6;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    public List<class_5481> method_1728(class_5348 text, int maxWidth) {
        List<class_5481> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            String longer = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && method_1727(longer) > maxWidth) {
                lines.add(new class_5481(line));
                line = word;
            } else {
                line = longer;
            }
        }
        lines.add(new class_5481(line));
        return lines;
    }
}
