// Stand-in for Minecraft's MutableText (class_5250). A translatable text resolves its key from the
// en_us.json lang files that the client loads; a key without a translation reads as itself.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5250 implements class_2561 {
    static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String content;
    private final boolean translatable;

    class_5250(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    @Override
    public String getString() {
        return translatable ? LANGUAGE.getOrDefault(content, content) : content;
    }
}
