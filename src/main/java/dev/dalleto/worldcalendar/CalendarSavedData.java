/*
 * Holds one world's calendar state: the current date as an epoch-day count, display settings,
 * month names, holiday and event entries, and named snapshots. It also turns Minecraft day counts
 * into calendar progress. get obtains the instance from the level returned by m_129783_. The
 * constructor seeds every field from ServerConfig, and load then overrides those seeds with
 * whatever the tag holds. writeState and readState are the one serialisation pair shared by
 * saving, loading and backups, so a field added to one must be added to the other. Mutators call
 * m_77762_ whenever they change state.
 */
package dev.dalleto.worldcalendar;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Month;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class CalendarSavedData extends SavedData {
    private static final String DATA_NAME = "world_calendar";
    /**
     * Fully opaque ARGB colour returned by getResolvedDateColor in DEFAULT mode; it equals the
     * config's default customDateColor F1D7A3 with alpha FF added.
     */
    private static final int DEFAULT_COLOR = 0xFFF1D7A3;

    /**
     * Current date as a LocalDate epoch-day count (days from 1970-01-01, negative for earlier
     * dates); getDate converts it back.
     */
    private long epochDay;
    /**
     * Minecraft day seen by the last observeMinecraftDay call; it counts as a baseline only while
     * hasMinecraftDay is true, and restoreBackup clears that flag.
     */
    private long lastMinecraftDay;
    private boolean hasMinecraftDay;
    private boolean frozen;
    /**
     * While set, getActiveEntryLabels returns nothing; setDate clears it.
     */
    private boolean unknown;
    private boolean dayOfWeekEnabled;
    private boolean customFormatEnabled;
    private String dateFormat = "{month} {day_ordinal}, {year} {era}";
    private boolean customEraEnabled;
    private String positiveEraName = "AD";
    private String negativeEraName = "BC";
    private boolean twelveHourClock;
    private boolean holidaysEnabled;
    private boolean eventsEnabled;
    private DateColorMode colorMode = DateColorMode.DEFAULT;
    /**
     * Always holds alpha bits FF, because the constructor, readState and setCustomDateColor each
     * OR in 0xFF000000.
     */
    private int customDateColor;
    private boolean customMonthNamesEnabled;
    /**
     * Always exactly 12 names in January-to-December order. The constructor falls back to English
     * names for any other count, readState replaces the list only with exactly 12 values, and
     * setMonthName only overwrites in place.
     */
    private final List<String> monthNames = new ArrayList<>();
    /**
     * Calendar days added per elapsed Minecraft day, where 0 stops automatic progression;
     * readState and the setter clamp negatives to 0.
     */
    private int calendarDaysPerMinecraftDay;
    private final List<CalendarEntry> entries = new ArrayList<>();
    /**
     * Named writeState snapshots kept in insertion order, so they save and list in creation order.
     * writeState does not include this map, so a snapshot never contains other backups.
     */
    private final Map<String, CompoundTag> backups = new LinkedHashMap<>();

    public CalendarSavedData() {
        LocalDate startingDate;
        // The config bounds day and month separately, so a pair such as month 2, day 30 passes
        // validation but makes LocalDate.of throw; the date then falls back to 1 January of year
        // 1.
        try {
            startingDate = LocalDate.of(
                    ServerConfig.value(ServerConfig.START_YEAR, 1),
                    ServerConfig.value(ServerConfig.START_MONTH, 1),
                    ServerConfig.value(ServerConfig.START_DAY, 1));
        } catch (DateTimeException exception) {
            startingDate = LocalDate.of(1, 1, 1);
        }

        this.epochDay = startingDate.toEpochDay();
        this.dayOfWeekEnabled = ServerConfig.value(ServerConfig.DAY_OF_WEEK_ENABLED, false);
        this.customFormatEnabled = ServerConfig.value(ServerConfig.CUSTOM_FORMAT_ENABLED, false);
        this.dateFormat = ServerConfig.value(ServerConfig.DATE_FORMAT, dateFormat);
        this.customEraEnabled = ServerConfig.value(ServerConfig.CUSTOM_ERA_ENABLED, false);
        this.positiveEraName = ServerConfig.value(ServerConfig.POSITIVE_ERA_NAME, positiveEraName);
        this.negativeEraName = ServerConfig.value(ServerConfig.NEGATIVE_ERA_NAME, negativeEraName);
        this.twelveHourClock = ServerConfig.value(ServerConfig.TWELVE_HOUR_CLOCK, false);
        this.holidaysEnabled = ServerConfig.value(ServerConfig.HOLIDAYS_ENABLED, true);
        this.eventsEnabled = ServerConfig.value(ServerConfig.EVENTS_ENABLED, false);
        this.colorMode = ServerConfig.value(ServerConfig.DATE_COLOR_MODE, DateColorMode.DEFAULT);
        // customColorRgb yields a 24-bit RGB value and the OR makes it opaque, e.g. F1D7A3 becomes
        // 0xFFF1D7A3.
        this.customDateColor = 0xFF000000 | ServerConfig.customColorRgb();
        this.customMonthNamesEnabled = ServerConfig.value(ServerConfig.CUSTOM_MONTH_NAMES_ENABLED, false);
        monthNames.addAll(ServerConfig.value(ServerConfig.MONTH_NAMES, ServerConfig.DEFAULT_MONTH_NAMES));
        // The config checks each name but not the count, so a list of 11 or 13 names is replaced
        // wholesale by the English defaults.
        if (monthNames.size() != 12) {
            monthNames.clear();
            monthNames.addAll(defaultMonthNames());
        }
        this.calendarDaysPerMinecraftDay = ServerConfig.value(ServerConfig.CALENDAR_DAYS_PER_MINECRAFT_DAY, 1);
    }

    /**
     * Passes load and the no-argument constructor to m_164861_ together with DATA_NAME, so both
     * construction paths start from ServerConfig values.
     */
    public static CalendarSavedData get(MinecraftServer server) {
        ServerLevel level = server.m_129783_();
        return level.m_8895_().m_164861_(CalendarSavedData::load, CalendarSavedData::new, DATA_NAME);
    }

    /**
     * Starts from a config-seeded instance and lets readState overwrite it; keys missing from the
     * tag keep config values only where readState checks for their presence first.
     */
    public static CalendarSavedData load(CompoundTag tag) {
        CalendarSavedData data = new CalendarSavedData();
        data.readState(tag);
        ListTag backupList = tag.m_128437_("Backups", 10);
        for (int i = 0; i < backupList.size(); i++) {
            CompoundTag backupTag = backupList.m_128728_(i);
            String name = backupTag.m_128461_("Name");
            // A backup with a blank name or without a State compound is skipped. A repeated name
            // overwrites the earlier state but keeps its first position in the map.
            if (!name.isBlank() && backupTag.m_128425_("State", 10)) {
                data.backups.put(name, backupTag.m_128469_("State").m_6426_());
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        writeState(tag);
        ListTag backupList = new ListTag();
        backups.forEach((name, state) -> {
            CompoundTag backupTag = new CompoundTag();
            backupTag.m_128359_("Name", name);
            backupTag.m_128365_("State", state.m_6426_());
            backupList.add(backupTag);
        });
        tag.m_128365_("Backups", backupList);
        return tag;
    }

    /**
     * Writes every persisted field, including month names and entries but not backups, and returns
     * the same tag so createBackup can store it directly.
     */
    private CompoundTag writeState(CompoundTag tag) {
        tag.m_128356_("EpochDay", epochDay);
        tag.m_128356_("LastMinecraftDay", lastMinecraftDay);
        tag.m_128379_("HasMinecraftDay", hasMinecraftDay);
        tag.m_128379_("Frozen", frozen);
        tag.m_128379_("Unknown", unknown);
        tag.m_128379_("DayOfWeekEnabled", dayOfWeekEnabled);
        tag.m_128379_("CustomFormatEnabled", customFormatEnabled);
        tag.m_128359_("DateFormat", dateFormat);
        tag.m_128379_("CustomEraEnabled", customEraEnabled);
        tag.m_128359_("PositiveEraName", positiveEraName);
        tag.m_128359_("NegativeEraName", negativeEraName);
        tag.m_128379_("TwelveHourClock", twelveHourClock);
        tag.m_128379_("HolidaysEnabled", holidaysEnabled);
        tag.m_128379_("EventsEnabled", eventsEnabled);
        tag.m_128359_("ColorMode", colorMode.name());
        tag.m_128405_("CustomDateColor", customDateColor);
        tag.m_128379_("CustomMonthNamesEnabled", customMonthNamesEnabled);
        tag.m_128405_("CalendarDaysPerMinecraftDay", calendarDaysPerMinecraftDay);
        ListTag months = new ListTag();
        monthNames.forEach(name -> months.add(StringTag.m_129297_(name)));
        tag.m_128365_("MonthNames", months);

        ListTag entryList = new ListTag();
        entries.forEach(entry -> entryList.add(entry.save()));
        tag.m_128365_("Entries", entryList);
        return tag;
    }

    /**
     * Keys read without a presence check are always overwritten: LastMinecraftDay and every
     * boolean except HolidaysEnabled and EventsEnabled. The other fields keep their current value
     * when the key is absent or has another type.
     */
    private void readState(CompoundTag tag) {
        if (tag.m_128425_("EpochDay", 4)) {
            epochDay = tag.m_128454_("EpochDay");
        }
        lastMinecraftDay = tag.m_128454_("LastMinecraftDay");
        hasMinecraftDay = tag.m_128471_("HasMinecraftDay");
        frozen = tag.m_128471_("Frozen");
        unknown = tag.m_128471_("Unknown");
        dayOfWeekEnabled = tag.m_128471_("DayOfWeekEnabled");
        customFormatEnabled = tag.m_128471_("CustomFormatEnabled");
        // A blank stored format is ignored, keeping the current one.
        if (tag.m_128425_("DateFormat", 8) && !tag.m_128461_("DateFormat").isBlank()) {
            dateFormat = tag.m_128461_("DateFormat");
        }
        customEraEnabled = tag.m_128471_("CustomEraEnabled");
        if (tag.m_128425_("PositiveEraName", 8)) {
            positiveEraName = tag.m_128461_("PositiveEraName");
        }
        if (tag.m_128425_("NegativeEraName", 8)) {
            negativeEraName = tag.m_128461_("NegativeEraName");
        }
        twelveHourClock = tag.m_128471_("TwelveHourClock");
        if (tag.m_128425_("HolidaysEnabled", 1)) {
            holidaysEnabled = tag.m_128471_("HolidaysEnabled");
        }
        if (tag.m_128425_("EventsEnabled", 1)) {
            eventsEnabled = tag.m_128471_("EventsEnabled");
        }
        // An unrecognised name makes valueOf throw, and DEFAULT is used instead of failing the
        // whole load.
        try {
            if (tag.m_128425_("ColorMode", 8)) {
                colorMode = DateColorMode.valueOf(tag.m_128461_("ColorMode"));
            }
        } catch (IllegalArgumentException ignored) {
            colorMode = DateColorMode.DEFAULT;
        }
        if (tag.m_128425_("CustomDateColor", 3)) {
            // Masking to the low 24 bits before adding full alpha discards any alpha the stored
            // int had.
            customDateColor = 0xFF000000 | (tag.m_128451_("CustomDateColor") & 0x00FFFFFF);
        }
        customMonthNamesEnabled = tag.m_128471_("CustomMonthNamesEnabled");
        if (tag.m_128425_("CalendarDaysPerMinecraftDay", 3)) {
            calendarDaysPerMinecraftDay = Math.max(0, tag.m_128451_("CalendarDaysPerMinecraftDay"));
        }
        ListTag months = tag.m_128437_("MonthNames", 8);
        // Only a list of exactly 12 names replaces the current ones, which keeps the 12-name
        // invariant.
        if (months.size() == 12) {
            monthNames.clear();
            for (int i = 0; i < 12; i++) {
                monthNames.add(months.m_128778_(i));
            }
        }
        // Clearing first means restoring a backup replaces the entry list instead of merging into
        // it. Entries for which CalendarEntry.load returns null are dropped.
        entries.clear();
        ListTag entryList = tag.m_128437_("Entries", 10);
        for (int i = 0; i < entryList.size(); i++) {
            CalendarEntry entry = CalendarEntry.load(entryList.m_128728_(i));
            if (entry != null) {
                entries.add(entry);
            }
        }
    }

    /**
     * Advances the calendar by the Minecraft days elapsed since the previous call and returns true
     * only when it attempted an advance. While hasMinecraftDay is false, for example after
     * construction or restoreBackup, the call only records a baseline and returns false.
     */
    public boolean observeMinecraftDay(long minecraftDay, boolean progressionAllowed) {
        if (!hasMinecraftDay) {
            lastMinecraftDay = minecraftDay;
            hasMinecraftDay = true;
            m_77762_();
            return false;
        }

        // The baseline moves even when the date does not. After a backwards jump from day 20 to
        // day 5 the date stays put, and the next forward step counts from 5.
        long difference = minecraftDay - lastMinecraftDay;
        lastMinecraftDay = minecraftDay;
        // With a last day of 10, a current day of 13 and a rate of 2, the difference is 3 and the
        // date moves 6 days forward. The unknown flag does not block this.
        if (difference > 0 && !frozen && progressionAllowed && calendarDaysPerMinecraftDay != 0) {
            try {
                long calendarDifference = Math.multiplyExact(difference, calendarDaysPerMinecraftDay);
                epochDay = getDate().plusDays(calendarDifference).toEpochDay();
            } catch (DateTimeException | ArithmeticException exception) {
                frozen = true;
            }
            m_77762_();
            return true;
        }

        // Backward jumps and blocked advances still changed the stored baseline, so m_77762_ is
        // called for them too.
        if (difference != 0) {
            m_77762_();
        }
        return false;
    }

    /**
     * Setting an explicit date also clears the unknown flag.
     */
    public void setDate(LocalDate date) {
        epochDay = date.toEpochDay();
        unknown = false;
        m_77762_();
    }

    /**
     * A DateTimeException or ArithmeticException from plusDays is thrown before epochDay is
     * assigned, so a failing call changes nothing.
     */
    public void addDays(long days) throws DateTimeException, ArithmeticException {
        epochDay = getDate().plusDays(days).toEpochDay();
        m_77762_();
    }

    public LocalDate getDate() {
        return LocalDate.ofEpochDay(epochDay);
    }

    public long getEpochDay() {
        return epochDay;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void setFrozen(boolean value) {
        frozen = value;
        m_77762_();
    }

    public boolean isUnknown() {
        return unknown;
    }

    public void setUnknown(boolean value) {
        unknown = value;
        m_77762_();
    }

    public boolean isDayOfWeekEnabled() {
        return dayOfWeekEnabled;
    }

    public void setDayOfWeekEnabled(boolean value) {
        dayOfWeekEnabled = value;
        m_77762_();
    }

    public boolean isCustomFormatEnabled() {
        return customFormatEnabled;
    }

    public void setCustomFormatEnabled(boolean value) {
        customFormatEnabled = value;
        m_77762_();
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String value) {
        dateFormat = value;
        m_77762_();
    }

    public boolean isCustomEraEnabled() {
        return customEraEnabled;
    }

    public void setCustomEraEnabled(boolean value) {
        customEraEnabled = value;
        m_77762_();
    }

    /**
     * Year 0 and negative years take the negative label. Without custom eras, positive years get
     * an empty label and the rest get BC, e.g. year -44 gives BC.
     */
    public String getEraLabel(int year) {
        if (customEraEnabled) {
            return year > 0 ? positiveEraName : negativeEraName;
        }
        return year > 0 ? "" : "BC";
    }

    public void setPositiveEraName(String value) {
        positiveEraName = value;
        m_77762_();
    }

    public void setNegativeEraName(String value) {
        negativeEraName = value;
        m_77762_();
    }

    public String getPositiveEraName() {
        return positiveEraName;
    }

    public String getNegativeEraName() {
        return negativeEraName;
    }

    public boolean isTwelveHourClock() {
        return twelveHourClock;
    }

    public void setTwelveHourClock(boolean value) {
        twelveHourClock = value;
        m_77762_();
    }

    public boolean areHolidaysEnabled() {
        return holidaysEnabled;
    }

    public void setHolidaysEnabled(boolean value) {
        holidaysEnabled = value;
        m_77762_();
    }

    public boolean areEventsEnabled() {
        return eventsEnabled;
    }

    public void setEventsEnabled(boolean value) {
        eventsEnabled = value;
        m_77762_();
    }

    public DateColorMode getColorMode() {
        return colorMode;
    }

    public void setColorMode(DateColorMode value) {
        colorMode = value;
        m_77762_();
    }

    public int getCustomDateColor() {
        return customDateColor;
    }

    /**
     * Keeps only the low 24 bits of rgb, forces full alpha and switches the mode to CUSTOM, so
     * setting a colour also makes it take effect.
     */
    public void setCustomDateColor(int rgb) {
        customDateColor = 0xFF000000 | (rgb & 0x00FFFFFF);
        colorMode = DateColorMode.CUSTOM;
        m_77762_();
    }

    /**
     * CUSTOM and DEFAULT return fixed colours. Any other mode picks one of four colours by the
     * current month in three-month groups, with December to February sharing one and September to
     * November falling to the default branch.
     */
    public int getResolvedDateColor() {
        if (colorMode == DateColorMode.CUSTOM) {
            return customDateColor;
        }
        if (colorMode == DateColorMode.DEFAULT) {
            return DEFAULT_COLOR;
        }
        return switch (getDate().getMonthValue()) {
            case 12, 1, 2 -> 0xFFA9D6E5;
            case 3, 4, 5 -> 0xFF8BCB88;
            case 6, 7, 8 -> 0xFFFFD166;
            default -> 0xFFD98247;
        };
    }

    public boolean isCustomMonthNamesEnabled() {
        return customMonthNamesEnabled;
    }

    public void setCustomMonthNamesEnabled(boolean value) {
        customMonthNamesEnabled = value;
        m_77762_();
    }

    /**
     * month is 1-based. Custom names come from monthNames; otherwise the English full name comes
     * from java.time, e.g. 3 gives March. Values outside 1 to 12 throw.
     */
    public String getDisplayedMonthName(int month) {
        if (customMonthNamesEnabled) {
            return monthNames.get(month - 1);
        }
        return Month.of(month).getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    /**
     * Replaces by 1-based month in place, so the list keeps its 12 entries; an out-of-range month
     * throws before m_77762_ is reached.
     */
    public void setMonthName(int month, String name) {
        monthNames.set(month - 1, name);
        m_77762_();
    }

    /**
     * Returns an unmodifiable copy, so callers cannot break the 12-name invariant.
     */
    public List<String> getMonthNames() {
        return List.copyOf(monthNames);
    }

    public int getCalendarDaysPerMinecraftDay() {
        return calendarDaysPerMinecraftDay;
    }

    /**
     * Negative rates are clamped to 0, which observeMinecraftDay treats as no progression.
     */
    public void setCalendarDaysPerMinecraftDay(int value) {
        calendarDaysPerMinecraftDay = Math.max(0, value);
        m_77762_();
    }

    /**
     * Names are unique per type, ignoring case. Adding a HOLIDAY named harvest when a HOLIDAY
     * named Harvest exists returns false, while an EVENT with that name is accepted.
     */
    public boolean addEntry(CalendarEntry entry) {
        boolean duplicate = entries.stream().anyMatch(existing ->
                existing.type() == entry.type() && existing.name().equalsIgnoreCase(entry.name()));
        if (duplicate) {
            return false;
        }
        entries.add(entry);
        m_77762_();
        return true;
    }

    /**
     * Removes every entry whose type matches and whose name matches ignoring case, and calls
     * m_77762_ only if something was removed.
     */
    public boolean removeEntry(CalendarEntry.Type type, String name) {
        boolean removed = entries.removeIf(entry ->
                entry.type() == type && entry.name().equalsIgnoreCase(name));
        if (removed) {
            m_77762_();
        }
        return removed;
    }

    public List<CalendarEntry> getEntries(CalendarEntry.Type type) {
        // Stream.toList yields an unmodifiable list in insertion order.
        return entries.stream().filter(entry -> entry.type() == type).toList();
    }

    /**
     * Lists the entries that occur on the current date, in insertion order, each prefixed by its
     * kind. A kind is skipped while its toggle is off, and nothing is listed while the date is
     * unknown.
     */
    public List<String> getActiveEntryLabels() {
        if (unknown) {
            return List.of();
        }
        LocalDate date = getDate();
        List<String> result = new ArrayList<>();
        for (CalendarEntry entry : entries) {
            if (!entry.occursOn(date)) {
                continue;
            }
            if (entry.type() == CalendarEntry.Type.HOLIDAY && holidaysEnabled) {
                result.add("Holiday: " + entry.name());
            }
            if (entry.type() == CalendarEntry.Type.EVENT && eventsEnabled) {
                result.add("Event: " + entry.name());
            }
        }
        return result;
    }

    /**
     * Stores a writeState snapshot under name, overwriting any backup that already uses it.
     */
    public void createBackup(String name) {
        backups.put(name, writeState(new CompoundTag()));
        m_77762_();
    }

    public boolean restoreBackup(String name) {
        CompoundTag state = backups.get(name);
        if (state == null) {
            return false;
        }
        // readState overwrites every field that writeState stored, including the entry list, but
        // leaves the backups map as it is.
        readState(state.m_6426_());
        // Clearing hasMinecraftDay makes the next observeMinecraftDay record a fresh baseline.
        // Otherwise it would advance by the gap between the snapshot's stored day and the current
        // one.
        hasMinecraftDay = false;
        m_77762_();
        return true;
    }

    public boolean deleteBackup(String name) {
        if (backups.remove(name) == null) {
            return false;
        }
        m_77762_();
        return true;
    }

    public List<String> getBackupNames() {
        return List.copyOf(backups.keySet());
    }

    /**
     * English full month names in January-to-December order, used when the configured list is not
     * exactly 12 long.
     */
    private static List<String> defaultMonthNames() {
        List<String> result = new ArrayList<>();
        for (Month month : Month.values()) {
            result.add(month.getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        }
        return result;
    }
}
