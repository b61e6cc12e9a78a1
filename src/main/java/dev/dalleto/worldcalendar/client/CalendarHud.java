package dev.dalleto.worldcalendar.client;

import dev.dalleto.worldcalendar.WorldCalendar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Draws the compact in-game HUD from synced state and the local client-only HUD config. */
@Mod.EventBusSubscriber(modid = WorldCalendar.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CalendarHud {
    /** Horizontal anchor for a rendered HUD line. */
    private enum Alignment {
        LEFT,
        CENTER,
        RIGHT
    }

    /**
     * Renders after the vanilla HUD. The date, flags and entries come from the latest
     * {@link dev.dalleto.worldcalendar.network.CalendarSyncPacket}; the clock is read from the
     * client level's day time.
     */
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Nothing is drawn before the first sync packet, so the empty default date text never
        // shows.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_ || !ClientCalendarState.hasReceived()) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        Font font = minecraft.f_91062_;
        String date = ClientCalendarState.getDateText();
        // An unknown calendar shows "?" for the time and hides the entry lines further down.
        String time = ClientCalendarState.isUnknown() ? "?" : formatTime(minecraft.f_91073_.m_46468_(), ClientCalendarState.isTwelveHourClock());
        boolean showDate = ClientConfig.SHOW_DATE.get();
        boolean showClock = ClientConfig.SHOW_CLOCK.get();
        // With both lines off, entries are not drawn either.
        if (!showDate && !showClock) {
            return;
        }

        int screenWidth = event.getWindow().m_85445_();
        int screenHeight = event.getWindow().m_85446_();
        double scale = ClientConfig.SCALE.get();
        // Clock and entry lines use three quarters of the date scale, e.g. the default 0.8 gives
        // 0.6.
        double timeScale = scale * 0.75D;

        List<HudLine> lines = new ArrayList<>();
        if (showDate) {
            lines.add(new HudLine(date, scale, ClientCalendarState.getDateColor()));
        }
        if (showClock) {
            // A frozen calendar dims the clock.
            int timeColor = ClientCalendarState.isFrozen() ? 0xFFB7B7B7 : 0xFFE7E7E7;
            lines.add(new HudLine(time, timeScale, timeColor));
        }
        if (!ClientCalendarState.isUnknown()) {
            for (String entry : ClientCalendarState.getActiveEntries()) {
                // The "Holiday:" prefix is matched exactly and case-sensitively; every other entry
                // gets the second color.
                int color = entry.startsWith("Holiday:") ? 0xFFFFD27F : 0xFF9FD8FF;
                lines.add(new HudLine(entry, timeScale, color));
            }
        }

        // Sums each line's height rounded up, plus a 2 pixel gap between lines but not after the
        // last. This must match the advance in the draw loop, or bottom and middle placements are
        // off.
        int totalHeight = 0;
        for (int index = 0; index < lines.size(); index++) {
            totalHeight += (int) Math.ceil(font.f_92799_ * lines.get(index).scale());
            if (index + 1 < lines.size()) {
                totalHeight += 2;
            }
        }

        Placement placement = placement(screenWidth, screenHeight, totalHeight);
        int y = placement.y();
        for (HudLine line : lines) {
            draw(graphics, font, line.text(), placement.x(), y, line.scale(), placement.alignment(), line.color());
            y += (int) Math.ceil(font.f_92799_ * line.scale()) + 2;
        }
    }

    /** One client HUD line with its own scale and ARGB color. */
    private record HudLine(String text, double scale, int color) {
    }

    /** Draws text through the current pose with the configured scale and horizontal alignment. */
    private static void draw(GuiGraphics graphics, Font font, String text, int x, int y, double scale,
            Alignment alignment, int color) {
        // The offset is in unscaled text units because it is applied after scaling. RIGHT puts the
        // text's right edge at x; the int cast drops the half pixel for CENTER.
        float localX = switch (alignment) {
            case LEFT -> 0.0F;
            case CENTER -> -font.m_92895_(text) / 2.0F;
            case RIGHT -> -font.m_92895_(text);
        };

        // The pose change is undone at the end so later HUD drawing is unaffected. The origin is
        // set before the scale, so x and y stay in unscaled screen pixels.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_((float) scale, (float) scale, 1.0F);
        graphics.m_280056_(font, text, (int) localX, 0, color, true);
        graphics.m_280168_().m_85849_();
    }

    /** Resolved final screen coordinate and alignment for the current block of HUD text. */
    private record Placement(int x, int y, Alignment alignment) {
    }

    /** Converts the selected preset or custom coordinate into the origin used by {@link #draw}. */
    private static Placement placement(int screenWidth, int screenHeight, int textHeight) {
        ClientConfig.HudPosition position = ClientConfig.POSITION.get();
        // CUSTOM ignores padding and is always left-aligned, with x and y as the top-left corner
        // of the block.
        if (position == ClientConfig.HudPosition.CUSTOM) {
            return new Placement(ClientConfig.CUSTOM_X.get(), ClientConfig.CUSTOM_Y.get(), Alignment.LEFT);
        }

        int padding = ClientConfig.PADDING.get();
        int x;
        Alignment alignment;
        // Placement is read from the enum constant's name, so renaming a constant changes where it
        // lands. CENTER matches no prefix or suffix and is centered both ways.
        if (position.name().endsWith("LEFT")) {
            x = padding;
            alignment = Alignment.LEFT;
        } else if (position.name().endsWith("RIGHT")) {
            x = screenWidth - padding;
            alignment = Alignment.RIGHT;
        } else {
            x = screenWidth / 2;
            alignment = Alignment.CENTER;
        }

        int y;
        if (position.name().startsWith("TOP")) {
            y = padding;
        } else if (position.name().startsWith("BOTTOM")) {
            // Subtracts the whole block height so the last line ends padding pixels above the
            // bottom edge.
            y = screenHeight - padding - textHeight;
        } else {
            y = (screenHeight - textHeight) / 2;
        }

        return new Placement(x, y, alignment);
    }

    /** Converts Minecraft day time to a clock string, with Minecraft's 6 AM tick zero. */
    private static String formatTime(long dayTime, boolean twelveHourClock) {
        // floorMod keeps negative day times in 0..23999.
        long tick = Math.floorMod(dayTime, 24_000L);
        // Tick zero is 06:00. For example, tick 1000 gives 7000 * 0.06 = 420 minutes, which is
        // 07:00. Tick 18000 wraps to 0, which is 00:00.
        int minutes = Mth.m_14107_(((tick + 6000L) % 24_000L) * 1440.0D / 24_000.0D);
        int hours = minutes / 60;
        int minutePart = minutes % 60;
        if (twelveHourClock) {
            // Hour 0 shows as 12 AM and hour 12 as 12 PM.
            int hourPart = hours % 12;
            if (hourPart == 0) {
                hourPart = 12;
            }
            return String.format(Locale.ROOT, "%d:%02d %s", hourPart, minutePart, hours < 12 ? "AM" : "PM");
        }
        return String.format(Locale.ROOT, "%02d:%02d", hours, minutePart);
    }

    /** Utility class constructor hidden from callers. */
    private CalendarHud() {
    }
}
