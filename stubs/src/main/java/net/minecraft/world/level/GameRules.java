/* Stand-in for Minecraft 1.20.1 (not served by any registry here): the game rules of a world. Rules are
 * registered once by name with their type and default; each world keeps its own values. */
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class GameRules {
    private static final Map<String, Key<?>> RULES = new HashMap<>();
    private final Map<Key<?>, Object> values = new HashMap<>();

    public enum Category { MISC }

    /** A registered rule's name and type. */
    public static final class Key<T> {
        private final Type<T> type;

        private Key(Type<T> type) {
            this.type = type;
        }
    }

    /** Makes a rule's value with its default. */
    public static final class Type<T> {
        private final Supplier<T> factory;

        private Type(Supplier<T> factory) {
            this.factory = factory;
        }
    }

    public static final class BooleanValue {
        private boolean value;

        private BooleanValue(boolean value) {
            this.value = value;
        }

        /** create(default) */
        public static Type<BooleanValue> m_46250_(boolean defaultValue) {
            return new Type<>(() -> new BooleanValue(defaultValue));
        }
    }

    /** register(name, category, type) */
    public static <T> Key<T> m_46189_(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(type);
        // A second rule of the same name replaces the first here; the game throws
        // IllegalStateException.
        RULES.put(name, key);
        return key;
    }

    @SuppressWarnings("unchecked")
    private <T> T getRule(Key<T> key) {
        return (T) values.computeIfAbsent(key, ignored -> key.type.factory.get());
    }

    /** getBoolean(rule) */
    public boolean m_46207_(Key<BooleanValue> key) {
        return getRule(key).value;
    }

    /** What the gamerule command does for a boolean rule. */
    public void setBoolean(String name, boolean value) {
        Key<?> key = RULES.get(name);
        if (key == null || !(getRule(key) instanceof BooleanValue rule)) {
            throw new IllegalArgumentException("Unknown boolean game rule: " + name);
        }
        rule.value = value;
    }
}
