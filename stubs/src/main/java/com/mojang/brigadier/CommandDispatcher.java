// Stand-in for Brigadier's CommandDispatcher: registered command trees, and a parser that walks a
// command line through them word by word and runs the command of the node where it ends.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandDispatcher<S> {
    /**
     * Any run of whitespace splits words and quoted words take no escapes, unlike Brigadier, which
     * wants single spaces and unescapes quotes.
     */
    private static final Pattern WORD = Pattern.compile("\"[^\"]*\"|\\S+");

    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * A literal registered twice stays two roots and the first always wins, whereas Brigadier
     * merges them.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        Matcher words = WORD.matcher(input);
        while (words.find()) {
            node = match(children, words.group(), arguments);
            children = node.getArguments();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> children, String word, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandSyntaxException failure = new CommandSyntaxException("Unknown or incomplete command at: " + word);
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) {
                return child;
            }
        }
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof RequiredArgumentBuilder<?, ?> required) {
                try {
                    arguments.put(required.getName(), required.getType().parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    failure = e;
                }
            }
        }
        throw failure;
    }
}
