/* Stand-in for Minecraft 1.20.1 (not served by any registry here): the text font, 9 pixels a line and 6 a character. */
package net.minecraft.client.gui;

public class Font {
    /** lineHeight */
    public final int f_92799_ = 9;

    /** width(text) in pixels */
    public int m_92895_(String text) {
        // Every character counts six pixels here; the game measures each glyph.
        return text.length() * 6;
    }
}
