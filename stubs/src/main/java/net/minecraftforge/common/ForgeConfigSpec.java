/* Stand-in for Forge 47's ForgeConfigSpec (Minecraft 1.20.1; not served by any registry here): the
 * values of one config file, read from the TOML that night-config parsed. A value cannot be read
 * before its file is loaded; a missing or invalid value reads as its default. */
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ForgeConfigSpec {
    private UnmodifiableConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        values.forEach(value -> value.spec = this);
    }

    /** Takes the file's contents when Forge loads it. */
    public void acceptConfig(UnmodifiableConfig data) {
        // Only stores the data as given, while Forge also checks the file against the spec and
        // corrects and saves missing or invalid entries; here such entries stay in the data and
        // only read as their defaults in get.
        config = data;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            // With no section open this throws IndexOutOfBoundsException from the list, where
            // Forge checks first and throws IllegalArgumentException.
            path.remove(path.size() - 1);
            return this;
        }

        /** Comments go into the file Forge writes; this stand-in writes none. */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return define(name, defaultValue, value -> defaultValue.getClass().isInstance(value));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String name, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(path(name), defaultValue, value -> validator.test(value) ? (T) value : null));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue) {
            return add(new EnumValue<>(path(name), defaultValue));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(name), defaultValue, value -> value instanceof List<?> list
                    && list.stream().allMatch(elementValidator) ? (List<? extends T>) list : null));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        private List<String> path(String name) {
            List<String> result = new ArrayList<>(path);
            result.add(name);
            return result;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> reader;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.reader = reader;
        }

        @Override
        public T get() {
            if (spec == null || spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
            Object raw = spec.config.get(path);
            T value = raw == null ? null : reader.apply(raw);
            return value == null ? defaultValue : value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, value -> value instanceof Boolean bool ? bool : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, value -> value instanceof Integer number && number >= min && number <= max ? number : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, value -> value instanceof Number number && number.doubleValue() >= min
                    && number.doubleValue() <= max ? number.doubleValue() : null);
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(List<String> path, E defaultValue) {
            super(path, defaultValue, value -> {
                for (E constant : defaultValue.getDeclaringClass().getEnumConstants()) {
                    if (constant.name().equalsIgnoreCase(String.valueOf(value))) return constant;
                }
                return null;
            });
        }
    }
}
