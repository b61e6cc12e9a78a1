/* Stand-in for Mojang's Brigadier (not served by any registry here): reads one typed argument. */
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Parses one word, or the rest of the line where {@link #greedy()} says so. */
    T parse(String text) throws CommandSyntaxException;

    default boolean greedy() {
        return false;
    }
}
