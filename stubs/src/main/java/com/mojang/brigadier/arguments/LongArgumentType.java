/* Stand-in for Mojang's Brigadier (not served by any registry here): a long number with a minimum. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LongArgumentType implements ArgumentType<Long> {
    private final long minimum;

    private LongArgumentType(long minimum) {
        this.minimum = minimum;
    }

    public static LongArgumentType longArg(long min) {
        return new LongArgumentType(min);
    }

    public static long getLong(CommandContext<?> context, String name) {
        return context.getArgument(name, Long.class);
    }

    @Override
    public Long parse(String text) throws CommandSyntaxException {
        long value;
        try {
            // Long.parseLong also accepts a leading plus sign, which Brigadier's number reader
            // rejects.
            value = Long.parseLong(text);
        } catch (NumberFormatException exception) {
            throw new CommandSyntaxException(() -> "Expected a whole number, found '" + text + "'");
        }
        if (value < minimum) throw new CommandSyntaxException(() -> "Number must not be less than " + minimum + ", found " + text);
        return value;
    }
}
