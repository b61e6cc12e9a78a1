/* Stand-in for Minecraft 1.20.1 (not served by any registry here): data kept with a world, saved when dirty. */
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    /** save(tag) */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** setDirty() */
    public void m_77762_() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean value) {
        dirty = value;
    }
}
