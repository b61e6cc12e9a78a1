/* Stand-in for Minecraft 1.20.1 (not served by any registry here): a list of tags. */
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    /**
     * Mixed element types are accepted here; the game refuses a tag whose type differs from the
     * list's.
     */
    public boolean add(Tag tag) {
        return tags.add(tag);
    }

    public int size() {
        return tags.size();
    }

    /** getCompound(index): an empty compound where there is none. */
    public CompoundTag m_128728_(int index) {
        return index < tags.size() && tags.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** getString(index): "" where there is none. */
    public String m_128778_(int index) {
        return index < tags.size() && tags.get(index) instanceof StringTag tag ? tag.getAsString() : "";
    }

    /** The type id of the elements, 0 while empty. */
    public int getElementType() {
        return tags.isEmpty() ? 0 : tags.get(0).getId();
    }

    @Override
    public int getId() {
        return 9;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        tags.forEach(tag -> copy.add(tag.m_6426_()));
        return copy;
    }
}
