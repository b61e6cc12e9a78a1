/* Stand-in for Minecraft 1.20.1 (not served by any registry here): a text tag. */
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = value;
    }

    /** valueOf(text) */
    public static StringTag m_129297_(String text) {
        return new StringTag(text);
    }

    public String getAsString() {
        return value;
    }

    @Override
    public int getId() {
        return 8;
    }

    @Override
    public StringTag m_6426_() {
        return this;
    }
}
