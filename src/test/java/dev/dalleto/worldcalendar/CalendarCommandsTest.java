/*
 * Types /date commands through the game console and checks the printed replies, the numbers
 * game.command returns and, through ClientCalendarState, what reached the client. @BeforeEach
 * starts a new game in the test's own temporary folder and logs in. last() runs its lines in order
 * and keeps only the final printed line, so the earlier lines act as setup whose replies go
 * unchecked.
 */
package dev.dalleto.worldcalendar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import dev.dalleto.worldcalendar.client.ClientCalendarState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The /date command tree, typed as text through the dispatcher by a player at level 4. */
class CalendarCommandsTest extends GameTest {
    @BeforeEach
    void startGame() throws ReflectiveOperationException {
        start();
        game.login("Alex", 4);
    }

    @Test
    void statusShowsTheDateAndFrozen() {
        assertEquals("Current date: January 1st, 1", last("/date"));
        assertEquals("Current date: January 1st, 1 (frozen)", last("/date freeze", "/date status"));
    }

    @Test
    void queryLevelAboveThePlayersRefusesTheStatus() throws Exception {
        // Written after @BeforeEach started a game, so only the start() below reads it; level 2 is
        // then one below the required 3.
        write("world/serverconfig/world-calendar-server.toml", "[permissions]\nqueryPermissionLevel = 3\n");
        start();
        game.login("Alex", 2);
        // Bare /date runs but answers with its own permission error. The status node counts as
        // absent, so the dispatcher reports an unknown command. Plus is not held back at this
        // level.
        assertEquals("error: You do not have permission to view the calendar.", last("/date"));
        assertEquals("error: Unknown or incomplete command at 'status'", last("/date status"));
        assertEquals("Date changed to January 2nd, 1.", last("/date plus 1"));
    }

    @Test
    void plusAndMinusMoveTheDateWithinTheSupportedRange() {
        assertEquals("Date changed to January 11th, 1.", last("/date plus 10"));
        assertEquals("Date changed to January 8th, 1.", last("/date minus 3"));
        // December 31st of year 999999999 is accepted by set, but one day more is refused.
        assertEquals("error: That change would put the date outside the supported range.",
                last("/date set 31 12 999999999", "/date plus 1"));
    }

    @Test
    void setRefusesAnInvalidDateAndCanHideTheDate() {
        // 2024 is a leap year, so the 29th passes, while February 31st never exists.
        assertEquals("Date set to February 29th, 2024.", last("/date set 29 2 2024"));
        assertEquals("error: That date is not valid.", last("/date set 31 2 2024"));
        // With the date hidden, values print as ?, the numeric result of get day is 0, and get
        // unknown returns 1 as its flag.
        assertEquals("Current date: ?", last("/date set unknown", "/date status"));
        assertEquals(0, game.command("date get day"));
        assertEquals("day: ?", out.get(out.size() - 1));
        assertEquals(1, game.command("date get unknown"));
    }

    @Test
    void getAnswersEachValueAndReturnsIt() {
        game.command("date set 25 12 2024");
        // December 25th, 2024 was a Wednesday, and the expected 3 matches numbering from Monday as
        // 1. The command's return value is the answered number itself.
        assertEquals(List.of("day: 25", "month: 12", "year: 2024", "day of week: 3", "rate: 1", "frozen: 0",
                "unknown: 0"), run("/date get day", "/date get month", "/date get year", "/date get dayofweek",
                "/date get rate", "/date get frozen", "/date get unknown"));
        assertEquals(2024, game.command("date get year"));
    }

    @Test
    void configSettingsChangeWhatTheDateShows() {
        game.command("date set 25 12 2024");
        assertEquals("World Calendar settings: weekday=false, customFormat=false, customEra=false, 12hour=false, "
                + "holidays=true, events=false, colour=default, customMonths=false, rate=1", last("/date config"));
        assertEquals("Current date: Wednesday, December 25th, 2024", last("/date config weekday true", "/date"));
        assertEquals("Current date: December 25th, 2024 CE",
                last("/date config weekday false", "/date config era enabled true", "/date config era positive CE", "/date"));
        // The pattern fills in 25, 12, 2024, the era text CE set above, the weekday name and the
        // short month. No weekday prefix is added in front.
        assertEquals("Current date: 25/12/2024 CE Wednesday Dec", last("/date config format enabled true",
                "/date config format pattern {day_padded}/{month_number_padded}/{year} {era} {weekday} {month_short}",
                "/date config weekday true", "/date"));
        // Sent through game.command, so its reply goes unchecked; {month} shows the custom name
        // only once custom months are enabled.
        game.command("date config format pattern {day_ordinal} of {month}");
        assertEquals("Current date: 25th of Yule", last("/date config months name 12 Yule",
                "/date config months enabled true", "/date"));

        // Five hex digits without # are refused; the accepted #12ab34 comes back with an opaque FF
        // alpha byte on top.
        assertEquals("error: Use a six-digit hex colour such as #F1D7A3.", last("/date config color custom 12ab3"));
        game.command("date config color custom #12ab34");
        assertEquals(0xFF12AB34, ClientCalendarState.getDateColor());
        game.command("date config color seasonal");
        assertEquals(0xFFA9D6E5, ClientCalendarState.getDateColor());
        game.command("date config color default");
        assertEquals(0xFFF1D7A3, ClientCalendarState.getDateColor());
    }

    @Test
    void holidaysAndEventsAreAddedListedRemovedAndSynced() {
        game.command("date set 25 12 2024");
        assertEquals("Holiday added: Christmas — December 25th (yearly)", last("/date holiday add 25 12 Christmas"));
        // Names clash ignoring letter case, even on a different date.
        assertEquals("error: An entry of that type already uses that name.", last("/date holiday add 1 1 christmas"));
        // Yearly holidays carry no year, so February 30th fails; the event check below fails only
        // because 2023 is not a leap year.
        assertEquals("error: That date is not valid.", last("/date holiday add 30 2 Leap"));
        assertEquals("error: Names must contain between 1 and 100 characters.", last("/date holiday add 1 1   "));
        assertEquals("Event added: Launch — December 25th, 2024", last("/date event add 25 12 2024 Launch"));
        assertEquals("error: That date is not valid.", last("/date event add 29 2 2023 Leap"));
        assertEquals(List.of("One-time events:", "- Launch — December 25th, 2024"), run("/date event list"));

        // Events are off by default and holidays on, so only the holiday reaches the client until
        // events are enabled; holidays come first.
        assertEquals(List.of("Holiday: Christmas"), ClientCalendarState.getActiveEntries());
        game.command("date config events true");
        assertEquals(List.of("Holiday: Christmas", "Event: Launch"), ClientCalendarState.getActiveEntries());
        game.command("date config holidays false");
        assertEquals(List.of("Event: Launch"), ClientCalendarState.getActiveEntries());

        assertEquals("Calendar entry removed.", last("/date holiday remove Christmas"));
        assertEquals("error: No matching calendar entry was found.", last("/date holiday remove Christmas"));
        assertEquals("No holidays created.", last("/date holiday list"));
    }

    @Test
    void backupsRestoreTheDateAndEntries() {
        game.command("date set 25 12 2024");
        game.command("date holiday add 25 12 Christmas");
        // One backup holds both the date and the holiday: the restore below undoes the five days
        // and the removal together.
        assertEquals("Calendar backup saved as before.", last("/date backup create before"));
        run("/date plus 5", "/date holiday remove Christmas");
        assertEquals("Calendar restored from backup before.", last("/date backup restore before"));
        assertEquals(List.of("Current date: December 25th, 2024", "Holidays:", "- Christmas — December 25th (yearly)"),
                run("/date", "/date holiday list"));
        assertEquals("error: No backup with that name was found.", last("/date backup restore after"));
        assertEquals("Calendar backups: before", last("/date backup list"));
        assertEquals("Calendar backup before deleted.", last("/date backup delete before"));
        assertEquals("error: No backup with that name was found.", last("/date backup delete before"));
        assertEquals("No calendar backups saved.", last("/date backup list"));
    }
}
