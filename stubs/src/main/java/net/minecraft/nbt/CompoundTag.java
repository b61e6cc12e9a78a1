/* Stand-in for Minecraft 1.20.1 (not served by any registry here): named values of typed tags. Plain values are
 * kept as String, Integer, Long and Boolean, so that contains and getList answer by type id. */
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** putString */
    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    /** put(key, tag) */
    public void m_128365_(String key, Tag tag) {
        values.put(key, tag);
    }

    /** getString: "" when absent. */
    public String m_128461_(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    /** getInt: 0 when absent. */
    public int m_128451_(String key) {
        return values.get(key) instanceof Number value ? value.intValue() : 0;
    }

    /** getLong: 0 when absent. */
    public long m_128454_(String key) {
        return values.get(key) instanceof Number value ? value.longValue() : 0L;
    }

    /** getBoolean: false when absent. */
    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    /** contains(key, type id) */
    public boolean m_128425_(String key, int type) {
        Object value = values.get(key);
        int id = value instanceof Boolean ? 1 : value instanceof Integer ? 3 : value instanceof Long ? 4
                : value instanceof String ? 8 : value instanceof Tag tag ? tag.getId() : 0;
        // Type 99, which the game takes as any number, matches nothing here.
        return value != null && id == type;
    }

    /** getList(key, element type id): empty when absent or of another type. */
    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag list && (list.size() == 0 || list.getElementType() == type)
                ? list : new ListTag();
    }

    /** getCompound(key): empty when absent. */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public int getId() {
        return 10;
    }

    /** A deep copy. */
    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.m_6426_() : value));
        return copy;
    }
}
