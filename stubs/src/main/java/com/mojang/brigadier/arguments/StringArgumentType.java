// Stand-in for Brigadier's StringArgumentType.string(): a quoted string, or an unquoted word of
// letters, digits and _ - . +
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Only double quotes, without escapes; Brigadier also takes single quotes and reads
        // backslash escapes.
        if (word.length() >= 2 && word.startsWith("\"") && word.endsWith("\"")) {
            return word.substring(1, word.length() - 1);
        }
        if (!word.matches("[0-9A-Za-z_\\-.+]+")) {
            throw new CommandSyntaxException("Invalid string: " + word);
        }
        return word;
    }
}
