/*
 * Checks what outlives a restart in the same folder: the date, freeze state, settings, holidays,
 * events and backups. It also checks that the server config's newWorldDefaults only shape a world
 * that has no calendar yet.
 */
package dev.dalleto.worldcalendar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The calendar kept in the world's saved data, and the new-world defaults of the server config. */
class CalendarSavedDataTest extends GameTest {
    @Test
    void theCalendarSurvivesARestart() throws ReflectiveOperationException {
        start();
        // stop ends the game before the second start() reads the same world folder.
        run("/date set 25 12 2024", "/date config weekday true", "/date config events true",
                "/date holiday add 25 12 Christmas", "/date event add 1 1 2025 New Year", "/date backup create eve",
                "/date freeze", "stop");
        start();
        assertEquals(List.of("Current date: Wednesday, December 25th, 2024 (frozen)", "Holidays:",
                "- Christmas — December 25th (yearly)", "One-time events:", "- New Year — January 1st, 2025",
                "Calendar backups: eve"), run("/date", "/date holiday list", "/date event list", "/date backup list"));
        assertEquals("World Calendar settings: weekday=true, customFormat=false, customEra=false, 12hour=false, "
                + "holidays=true, events=true, colour=default, customMonths=false, rate=1", last("/date config"));
    }

    @Test
    void newWorldDefaultsStartANewCalendarOnly() throws Exception {
        write("world/serverconfig/world-calendar-server.toml",
                "[newWorldDefaults]\nstartingDay = 29\nstartingMonth = 2\nstartingYear = 1200\ndayOfWeekEnabled = true\n");
        start();
        // 1200 is divisible by 400 and so a leap year, which makes February 29th a valid start.
        assertEquals("Current date: Tuesday, February 29th, 1200", last("tick 1", "/date", "stop"));
        // The year default changes, but the existing world keeps 1200.
        write("world/serverconfig/world-calendar-server.toml", "[newWorldDefaults]\nstartingYear = 1300\n");
        start();
        assertEquals("Current date: Tuesday, February 29th, 1200", last("/date"));
    }

    @Test
    void anInvalidStartingDateFallsBackToTheFirstDay() throws Exception {
        write("world/serverconfig/world-calendar-server.toml",
                "[newWorldDefaults]\nstartingDay = 31\nstartingMonth = 2\nstartingYear = 1200\n");
        start();
        // February 31st is not a date, so the whole default falls back to January 1st of year 1
        // rather than being adjusted.
        assertEquals("Current date: January 1st, 1", last("/date"));
    }
}
