/*
 * Turns the saved calendar's current date, and stored calendar entries, into display text, using
 * the month names and era labels supplied by CalendarSavedData. format either builds a fixed
 * "Month Dayth, Year" layout or fills placeholders in a user template, then tidies the leftover
 * spacing. describe gives one line per entry and leaves out the year for yearly holidays.
 */
package dev.dalleto.worldcalendar;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

public final class CalendarDate {
    public static String format(CalendarSavedData data) {
        if (data.isUnknown()) return "?";
        LocalDate date = data.getDate();
        String month = data.getDisplayedMonthName(date.getMonthValue());
        String weekday = date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        // Years at or below zero map to 1 - year, so year 0 shows as 1 and -5 as 6; the era label
        // is looked up from the raw year.
        int displayedYear = date.getYear() > 0 ? date.getYear() : 1 - date.getYear();
        String era = data.getEraLabel(date.getYear());

        if (!data.isCustomFormatEnabled()) {
            String result = month + " " + date.getDayOfMonth() + ordinal(date.getDayOfMonth()) + ", " + displayedYear;
            if (!era.isBlank()) result += " " + era;
            return data.isDayOfWeekEnabled() ? weekday + ", " + result : result;
        }

        // Each placeholder is replaced wherever it appears, a disabled weekday becomes empty text,
        // and unknown placeholders stay as written.
        String result = data.getDateFormat()
                .replace("{weekday}", data.isDayOfWeekEnabled() ? weekday : "")
                .replace("{month}", month)
                .replace("{month_short}", abbreviate(month))
                .replace("{month_number_padded}", String.format(Locale.ROOT, "%02d", date.getMonthValue()))
                .replace("{month_number}", Integer.toString(date.getMonthValue()))
                .replace("{day_ordinal}", date.getDayOfMonth() + ordinal(date.getDayOfMonth()))
                .replace("{day_padded}", String.format(Locale.ROOT, "%02d", date.getDayOfMonth()))
                .replace("{day}", Integer.toString(date.getDayOfMonth()))
                .replace("{year}", Integer.toString(displayedYear))
                .replace("{era}", era);
        // Drops whitespace before commas and collapses runs of spaces, e.g. "{day} {month} {era},
        // {year}" with a blank era gives "3 March , 12", which becomes "3 March, 12".
        return result.replaceAll("\\s+,", ",").replaceAll("\\s{2,}", " ").trim();
    }

    public static String describe(CalendarEntry entry, CalendarSavedData data) {
        String month = data.getDisplayedMonthName(entry.month());
        if (entry.type() == CalendarEntry.Type.HOLIDAY) return entry.name() + " — " + month + " " + entry.day() + ordinal(entry.day()) + " (yearly)";
        int displayedYear = entry.year() > 0 ? entry.year() : 1 - entry.year();
        String era = data.getEraLabel(entry.year());
        return entry.name() + " — " + month + " " + entry.day() + ordinal(entry.day()) + ", " + displayedYear + (era.isBlank() ? "" : " " + era);
    }

    /**
     * Keeps the first three characters, e.g. "September" becomes "Sep", while "May" stays whole.
     */
    private static String abbreviate(String value) { return value.length() <= 3 ? value : value.substring(0, 3); }

    /**
     * Days ending in 11 to 13 take "th" despite their last digit, so 12 gives "th" while 22 gives
     * "nd" and 23 gives "rd".
     */
    private static String ordinal(int day) {
        if (day % 100 >= 11 && day % 100 <= 13) return "th";
        return switch (day % 10) { case 1 -> "st"; case 2 -> "nd"; case 3 -> "rd"; default -> "th"; };
    }

    private CalendarDate() {}
}
