package dev.dalleto.worldcalendar.client;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Client-only configuration for the in-game HUD.
 *
 * <p>These values never affect gameplay. They are separated from server/world settings so players
 * can move or resize the HUD independently of a server or single-player save.</p>
 */
public final class ClientConfig {
    /** Built Forge config specification registered on the client side. */
    public static final ForgeConfigSpec SPEC;

    /** Where the HUD block is anchored on the screen. */
    public static final ForgeConfigSpec.EnumValue<HudPosition> POSITION;

    /** Screen x coordinate used only by the {@link HudPosition#CUSTOM} position. */
    public static final ForgeConfigSpec.IntValue CUSTOM_X;

    /** Screen y coordinate used only by the {@link HudPosition#CUSTOM} position. */
    public static final ForgeConfigSpec.IntValue CUSTOM_Y;

    /** Scale of the date line. The time intentionally renders slightly smaller. */
    public static final ForgeConfigSpec.DoubleValue SCALE;

    /** Distance from the screen edge when using a named preset position. */
    public static final ForgeConfigSpec.IntValue PADDING;

    /** Whether the calendar date line is shown. */
    public static final ForgeConfigSpec.BooleanValue SHOW_DATE;

    /** Whether the paired clock line is shown. */
    public static final ForgeConfigSpec.BooleanValue SHOW_CLOCK;

    /** Named screen regions plus a CUSTOM escape hatch backed by explicit coordinates. */
    public enum HudPosition {
        /**
         * Names must begin with TOP, MIDDLE or BOTTOM and end with LEFT, CENTER or RIGHT, because
         * CalendarHud derives placement from them.
         */
        TOP_LEFT,
        TOP_CENTER,
        TOP_RIGHT,
        MIDDLE_LEFT,
        CENTER,
        MIDDLE_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_CENTER,
        BOTTOM_RIGHT,
        CUSTOM
    }

    /** Builds all client HUD options in the generated {@code world-calendar-client.toml} file. */
    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // All keys below are nested under a [hud] table in the client file.
        builder.push("hud");
        POSITION = builder.comment("Preset HUD position. Use CUSTOM to apply customX and customY.")
                .defineEnum("position", HudPosition.TOP_RIGHT);
        // Negative and off-screen values are allowed, so the block can be placed partly or wholly
        // off screen.
        CUSTOM_X = builder.comment("Custom horizontal screen coordinate used when position is CUSTOM.")
                .defineInRange("customX", 8, -10_000, 10_000);
        CUSTOM_Y = builder.comment("Custom vertical screen coordinate used when position is CUSTOM.")
                .defineInRange("customY", 8, -10_000, 10_000);
        // The clock and entries render at 0.75 of this, so their effective range is 0.1875 to
        // 2.25.
        SCALE = builder.comment("HUD scale. 1.0 is the normal Minecraft text size.")
                .defineInRange("scale", 0.8D, 0.25D, 3.0D);
        PADDING = builder.comment("Distance from the screen edge when using a preset position.")
                .defineInRange("padding", 8, 0, 200);
        SHOW_DATE = builder.define("showDate", true);
        SHOW_CLOCK = builder.define("showClock", true);
        builder.pop();
        // Built after every define; options added after this line would not be part of the spec.
        SPEC = builder.build();
    }

    /** Static config holder constructor hidden from callers. */
    private ClientConfig() {
    }
}
