/*
 * Declares the server config spec, built once in the static initialiser into SPEC. It covers
 * command permission levels and the starting values for a newly created calendar. Values are read
 * through value, which returns a caller-given fallback when reading throws IllegalStateException.
 * customColorRgb turns the validated colour string into an RGB integer. CalendarSavedData reads
 * the newWorldDefaults values only in its constructor, so changes affect only calendars created
 * afterwards.
 */
package dev.dalleto.worldcalendar;

import java.time.Year;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ServerConfig {
    /**
     * Default for monthNames, and also the fallback CalendarSavedData passes when reading that
     * value fails.
     */
    public static final List<String> DEFAULT_MONTH_NAMES = List.of(
            "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December");

    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue QUERY_PERMISSION_LEVEL;
    public static final ForgeConfigSpec.IntValue MODIFY_PERMISSION_LEVEL;
    public static final ForgeConfigSpec.IntValue START_DAY;
    public static final ForgeConfigSpec.IntValue START_MONTH;
    public static final ForgeConfigSpec.IntValue START_YEAR;
    public static final ForgeConfigSpec.BooleanValue DAY_OF_WEEK_ENABLED;
    public static final ForgeConfigSpec.BooleanValue CUSTOM_FORMAT_ENABLED;
    public static final ForgeConfigSpec.ConfigValue<String> DATE_FORMAT;
    public static final ForgeConfigSpec.BooleanValue CUSTOM_ERA_ENABLED;
    public static final ForgeConfigSpec.ConfigValue<String> POSITIVE_ERA_NAME;
    public static final ForgeConfigSpec.ConfigValue<String> NEGATIVE_ERA_NAME;
    public static final ForgeConfigSpec.BooleanValue TWELVE_HOUR_CLOCK;
    public static final ForgeConfigSpec.BooleanValue HOLIDAYS_ENABLED;
    public static final ForgeConfigSpec.BooleanValue EVENTS_ENABLED;
    public static final ForgeConfigSpec.EnumValue<DateColorMode> DATE_COLOR_MODE;
    public static final ForgeConfigSpec.ConfigValue<String> CUSTOM_DATE_COLOR;
    public static final ForgeConfigSpec.BooleanValue CUSTOM_MONTH_NAMES_ENABLED;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MONTH_NAMES;
    public static final ForgeConfigSpec.IntValue CALENDAR_DAYS_PER_MINECRAFT_DAY;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("permissions");
        // Both levels accept 0 to 4; query defaults to 0 and modify to 2.
        QUERY_PERMISSION_LEVEL = builder
                .comment("Permission level required for /date, /date status, and /date get. 0 allows every player.")
                .defineInRange("queryPermissionLevel", 0, 0, 4);
        MODIFY_PERMISSION_LEVEL = builder
                .comment("Permission level required for commands that change calendar data. Set to 0 to allow every player without cheats or OP.")
                .defineInRange("modifyPermissionLevel", 2, 0, 4);
        builder.pop();

        builder.comment("These values initialize calendar data when a world creates it for the first time. They do not overwrite an existing calendar.")
                .push("newWorldDefaults");
        // Day and month are bounded separately, so a date like 31 April passes validation;
        // CalendarSavedData falls back to 1 January of year 1 for such dates.
        START_DAY = builder.defineInRange("startingDay", 1, 1, 31);
        START_MONTH = builder.defineInRange("startingMonth", 1, 1, 12);
        // Year.MIN_VALUE and Year.MAX_VALUE match LocalDate's year limits, so the year alone never
        // puts the starting date out of range.
        START_YEAR = builder.defineInRange("startingYear", 1, Year.MIN_VALUE, Year.MAX_VALUE);
        DAY_OF_WEEK_ENABLED = builder.define("dayOfWeekEnabled", false);
        TWELVE_HOUR_CLOCK = builder.define("twelveHourClock", false);
        // 0 turns off automatic progression; any other value multiplies each elapsed Minecraft
        // day.
        CALENDAR_DAYS_PER_MINECRAFT_DAY = builder
                .defineInRange("calendarDaysPerMinecraftDay", 1, 0, 1_000_000);
        CUSTOM_FORMAT_ENABLED = builder.define("customDateFormatEnabled", false);
        DATE_FORMAT = builder.comment("Tokens: {weekday}, {month}, {month_short}, {month_number}, {month_number_padded}, {day}, {day_padded}, {day_ordinal}, {year}, {era}")
                .define("dateFormat", "{month} {day_ordinal}, {year} {era}");
        CUSTOM_ERA_ENABLED = builder.define("customEraNamesEnabled", false);
        POSITIVE_ERA_NAME = builder.define("positiveEraName", "AD");
        NEGATIVE_ERA_NAME = builder.define("negativeEraName", "BC");
        HOLIDAYS_ENABLED = builder.define("holidaysEnabled", true);
        EVENTS_ENABLED = builder.define("oneTimeEventsEnabled", false);
        DATE_COLOR_MODE = builder.defineEnum("dateColorMode", DateColorMode.DEFAULT);
        // Checked by isHexColor, so the stored string is six hex digits with an optional leading
        // #.
        CUSTOM_DATE_COLOR = builder.comment("Six-digit RGB hex colour used when dateColorMode is CUSTOM.")
                .define("customDateColor", "F1D7A3", ServerConfig::isHexColor);
        CUSTOM_MONTH_NAMES_ENABLED = builder.define("customMonthNamesEnabled", false);
        // Each element must be a non-blank string of at most 100 characters. The number of names
        // is not checked here; CalendarSavedData replaces any list that is not 12 long.
        MONTH_NAMES = builder.defineList(
                "monthNames",
                DEFAULT_MONTH_NAMES,
                value -> value instanceof String name && !name.isBlank() && name.length() <= 100);
        builder.pop();

        SPEC = builder.build();
    }

    /**
     * Trims, strips one leading #, then parses base 16, e.g. #F1D7A3 gives 0xF1D7A3; the result
     * carries no alpha bits.
     */
    public static int customColorRgb() {
        String value = value(CUSTOM_DATE_COLOR, "F1D7A3").trim();
        if (value.startsWith("#")) {
            value = value.substring(1);
        }
        return Integer.parseInt(value, 16);
    }

    public static int queryPermissionLevel() {
        return value(QUERY_PERMISSION_LEVEL, 0);
    }

    public static int modifyPermissionLevel() {
        return value(MODIFY_PERMISSION_LEVEL, 2);
    }

    /**
     * Returns the configured value, or fallback when get throws IllegalStateException, so every
     * caller names its own default.
     */
    public static <T> T value(ForgeConfigSpec.ConfigValue<T> configValue, T fallback) {
        try {
            return configValue.get();
        } catch (IllegalStateException exception) {
            return fallback;
        }
    }

    /**
     * Accepts exactly six hex digits, optionally after a single #. 1A2B3C and #1a2b3c pass; 1A2B3,
     * ##1A2B3C and non-strings fail. Unlike customColorRgb, it does not trim.
     */
    private static boolean isHexColor(Object value) {
        if (value instanceof String text) {
            String clean = text.startsWith("#") ? text.substring(1) : text;
            return clean.matches("[0-9a-fA-F]{6}");
        }
        return false;
    }

    /**
     * Private, so the class is used only through its static members.
     */
    private ServerConfig() {
    }
}
