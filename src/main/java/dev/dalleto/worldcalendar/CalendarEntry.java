/*
 * Holds a named calendar entry: either a holiday that recurs every year on a month and day, or a
 * one-off event on a full date. It converts to and from a CompoundTag, and load drops entries that
 * fail to read.
 */
package dev.dalleto.worldcalendar;

import java.time.LocalDate;

import net.minecraft.nbt.CompoundTag;

public record CalendarEntry(String name, CalendarEntry.Type type, int day, int month, int year) {
    public enum Type { HOLIDAY, EVENT }

    /**
     * Holidays match any year on the same month and day, while events also need the year to match.
     */
    public boolean occursOn(LocalDate date) {
        if (date.getMonthValue() != month || date.getDayOfMonth() != day) return false;
        return type == Type.HOLIDAY || date.getYear() == year;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", name); tag.m_128359_("Type", type.name());
        tag.m_128405_("Day", day); tag.m_128405_("Month", month); tag.m_128405_("Year", year);
        return tag;
    }

    /**
     * Returns null instead of throwing for a blank name, an unknown type or an invalid date.
     * Holidays are checked against the leap year 2000, so February 29th passes.
     */
    public static CalendarEntry load(CompoundTag tag) {
        try {
            String name = tag.m_128461_("Name").trim();
            Type type = Type.valueOf(tag.m_128461_("Type"));
            int day = tag.m_128451_("Day"); int month = tag.m_128451_("Month"); int year = tag.m_128451_("Year");
            if (name.isEmpty()) return null;
            // Validates the stored date; an invalid one throws and the entry is dropped
            if (type == Type.HOLIDAY) LocalDate.of(2000, month, day); else LocalDate.of(year, month, day);
            return new CalendarEntry(name, type, day, month, year);
        } catch (RuntimeException ignored) { return null; }
    }
}
