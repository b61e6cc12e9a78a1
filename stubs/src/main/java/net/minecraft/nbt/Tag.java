/* Stand-in for Minecraft 1.20.1 (not served by any registry here): a piece of saved data. The host writes tags
 * with Java serialization, not the game's own NBT format. */
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
    /** The tag type id: 1 byte/boolean, 3 int, 4 long, 8 string, 9 list, 10 compound. */
    int getId();

    /** copy() */
    Tag m_6426_();
}
