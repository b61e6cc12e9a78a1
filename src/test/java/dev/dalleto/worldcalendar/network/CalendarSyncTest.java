/*
 * Checks that login and each date change tested push a fresh state to the client, and that the
 * sync packet survives an encode and decode through a FriendlyByteBuf.
 */
package dev.dalleto.worldcalendar.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import dev.dalleto.worldcalendar.GameTest;
import dev.dalleto.worldcalendar.client.ClientCalendarState;
import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.Test;

/** The sync packet that carries the calendar to the client. */
class CalendarSyncTest extends GameTest {
    @Test
    void loginAndEachChangeSyncTheClient() throws ReflectiveOperationException {
        start();
        game.login("Alex", 4);
        assertTrue(ClientCalendarState.hasReceived());
        assertEquals("January 1st, 1", ClientCalendarState.getDateText());
        game.command("date plus 1");
        assertEquals("January 2nd, 1", ClientCalendarState.getDateText());
        // For January 2nd of year 1, the client's day number equals LocalDate's epoch day.
        assertEquals(LocalDate.of(1, 1, 2).toEpochDay(), ClientCalendarState.getEpochDay());
        game.command("date freeze");
        assertTrue(ClientCalendarState.isFrozen());
        game.command("date set unknown");
        assertTrue(ClientCalendarState.isUnknown());
        assertEquals("?", ClientCalendarState.getDateText());
    }

    @Test
    void theRoundTripKeepsEveryFieldAndDecodeBoundsTheEntries() {
        CalendarSyncPacket packet = new CalendarSyncPacket(-5L, true, false, "Day", true, 0xFF123456,
                List.of("Holiday: A", "Event: B"));
        // A negative day number and two entries come back equal to the original.
        assertEquals(packet, roundTrip(packet));

        CalendarSyncPacket many = new CalendarSyncPacket(0L, false, false, "", false, 0, Collections.nCopies(150, "x"));
        // Decode keeps only 100 of 150 entries, while 1001 entries make the round trip throw.
        assertEquals(100, roundTrip(many).activeEntries().size());
        CalendarSyncPacket tooMany = new CalendarSyncPacket(0L, false, false, "", false, 0, Collections.nCopies(1001, "x"));
        assertThrows(IllegalArgumentException.class, () -> roundTrip(tooMany));
    }

    private static CalendarSyncPacket roundTrip(CalendarSyncPacket packet) {
        // Encode writes into a new heap buffer and decode reads from its start, so one buffer
        // serves both.
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        CalendarSyncPacket.encode(packet, buffer);
        return CalendarSyncPacket.decode(buffer);
    }
}
