/* Stand-in for Minecraft 1.20.1 (not served by any registry here): draws on the screen. Not a renderer: it prints
 * each string with its screen position, its scale and its ARGB colour. */
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Locale;
import java.util.function.Consumer;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final Consumer<String> output;

    public GuiGraphics(Consumer<String> output) {
        this.output = output;
    }

    /** pose() */
    public PoseStack m_280168_() {
        return pose;
    }

    /** drawString(font, text, x, y, argb, shadow) */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        float[] last = pose.last();
        output.accept(String.format(Locale.ROOT, "draw x=%.1f y=%.1f scale=%.2f #%08X %s",
                last[0] + x * last[2], last[1] + y * last[3], last[2], color, text));
        // The shadow flag is ignored here, though the game draws a drop shadow when it is set.
        return x + font.m_92895_(text);
    }
}
