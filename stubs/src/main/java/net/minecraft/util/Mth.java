/* Stand-in for Minecraft 1.20.1 (not served by any registry here): math helpers. */
package net.minecraft.util;

public class Mth {
    /** floor(value) */
    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }
}
