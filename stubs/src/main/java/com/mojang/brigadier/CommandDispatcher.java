/* Stand-in for Mojang's Brigadier (not served by any registry here): holds the registered command
 * trees and runs a typed line along them. */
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

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Parses the line word by word, one space between: a matching literal wins over an argument, a node
     * whose requirement fails counts as absent, and a greedy argument takes the rest of the line.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> nodes = roots;
        Command<S> command = null;
        for (int cursor = 0; cursor < input.length(); ) {
            String rest = input.substring(cursor);
            String word = rest.split(" ", 2)[0];
            String used = word;
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> node : nodes) {
                if (node instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)
                        && node.getRequirement().test(source)) next = node;
            }
            // Only the first passing argument node is tried, and its parse error ends the run.
            // Brigadier tries each sibling and keeps the best.
            for (ArgumentBuilder<S, ?> node : nodes) {
                if (next == null && node instanceof RequiredArgumentBuilder<?, ?> argument
                        && node.getRequirement().test(source)) {
                    used = argument.getType().greedy() ? rest : word;
                    arguments.put(argument.getName(), argument.getType().parse(used));
                    next = node;
                }
            }
            if (next == null) throw new CommandSyntaxException(() -> "Unknown or incomplete command at '" + word + "'");
            cursor += used.length() + 1;
            nodes = next.getArguments();
            command = next.getCommand();
        }
        if (command == null) throw new CommandSyntaxException(() -> "Unknown or incomplete command: " + input);
        return command.run(new CommandContext<>(source, arguments));
    }
}
