/* Stand-in for Minecraft 1.20.1 (not served by any registry here): a level's day time, in ticks (24000 a day,
 * 0 is 6:00). */
package net.minecraft.world.level;

public abstract class Level {
    protected long dayTime;

    /** getDayTime() */
    public long m_46468_() {
        return dayTime;
    }
}
