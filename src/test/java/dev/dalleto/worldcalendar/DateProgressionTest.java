/*
 * Advances server ticks through the console and checks when the date moves: at midnight by the
 * configured rate, not while frozen, and not while the pause-when-empty game rule holds with
 * nobody connected.
 */
package dev.dalleto.worldcalendar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The date on server ticks, which the host posts as the game does. */
class DateProgressionTest extends GameTest {
    @BeforeEach
    void startGame() throws ReflectiveOperationException {
        start();
    }

    @Test
    void aDayPassesAtMidnightByTheRate() {
        // Tick 0 shows 06:00, so at 1000 ticks an hour midnight is 18000 ticks in; 17999 is one
        // short.
        assertEquals("Current date: January 1st, 1", last("tick 17999", "/date"));
        assertEquals("Current date: January 2nd, 1", last("tick 1", "/date"));
        assertEquals("Current date: January 2nd, 1", last("/date config rate 0", "tick 24000", "/date"));
        // Rate 0 adds nothing over a full day; rate 3 adds three days, taking January 2nd to the
        // 5th.
        assertEquals("Current date: January 5th, 1", last("/date config rate 3", "tick 24000", "/date"));
    }

    @Test
    void frozenDatesStayUntilUnfrozen() {
        assertEquals("Date progression frozen.", last("/date freeze"));
        assertEquals(List.of("Current date: January 1st, 1 (frozen)", "frozen: 1"),
                run("tick 48000", "/date", "/date get frozen"));
        assertEquals("Date progression resumed.", last("/date unfreeze"));
        assertEquals("Current date: January 2nd, 1", last("tick 24000", "/date"));
    }

    @Test
    void pauseWhenEmptyHoldsDateAndTimeOnlyWhileNobodyIsConnected() {
        // 30000 ticks with nobody connected move nothing; after login, 30000 ticks (30 hours) take
        // 06:00 to 12:00 the next day.
        run("gamerule worldCalendarPauseWhenEmpty true", "tick 30000", "login Alex 4");
        assertEquals(List.of("Current date: January 1st, 1", "06:00"), clock());
        run("tick 30000");
        assertEquals(List.of("Current date: January 2nd, 1", "12:00"), clock());
        run("logout Alex", "gamerule worldCalendarPauseWhenEmpty false", "tick 30000", "login Alex 4");
        assertEquals(List.of("Current date: January 3rd, 1", "18:00"), clock());
    }

    /** The status line, then the clock that the HUD draws. */
    private List<String> clock() {
        List<String> printed = run("/date", "render");
        return List.of(printed.get(0), printed.get(2).substring(printed.get(2).lastIndexOf(' ') + 1));
    }
}
