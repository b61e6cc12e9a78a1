/*
 * Carries the server's calendar snapshot to each client. from builds it from saved data, encode
 * writes the fields in a fixed order, decode reads them back in that same order, and handle stores
 * the result in ClientCalendarState on the client main thread. encode and decode must keep the
 * same field order and string limits, or every later field is read from the wrong bytes.
 */
package dev.dalleto.worldcalendar.network;

import dev.dalleto.worldcalendar.CalendarDate;
import dev.dalleto.worldcalendar.CalendarSavedData;
import dev.dalleto.worldcalendar.client.ClientCalendarState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Immutable server-to-client snapshot used by the HUD.
 */
public record CalendarSyncPacket(long epochDay, boolean frozen, boolean unknown, String dateText,
                                 boolean twelveHourClock, int dateColor, List<String> activeEntries) {
    /**
     * Entries kept after decoding; any beyond this are still read but dropped.
     */
    private static final int MAX_ENTRIES = 100;
    /**
     * The same character limits are passed when writing and when reading each string, so both
     * sides agree.
     */
    private static final int MAX_DATE_CHARS = 512;
    private static final int MAX_ENTRY_CHARS = 256;

    /** Snapshots the current saved server state. */
    public static CalendarSyncPacket from(CalendarSavedData data) {
        return new CalendarSyncPacket(data.getEpochDay(), data.isFrozen(), data.isUnknown(),
                CalendarDate.format(data), data.isTwelveHourClock(), data.getResolvedDateColor(),
                data.getActiveEntryLabels());
    }

    /** Writes the exact display/state snapshot that the client renders from. */
    public static void encode(CalendarSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.writeLong(packet.epochDay);
        buffer.writeBoolean(packet.frozen);
        buffer.writeBoolean(packet.unknown);
        buffer.m_130072_(packet.dateText, MAX_DATE_CHARS);
        buffer.writeBoolean(packet.twelveHourClock);
        buffer.writeInt(packet.dateColor);
        // The count goes first so decode knows how many entry strings follow.
        buffer.m_130130_(packet.activeEntries.size());
        packet.activeEntries.forEach(entry -> buffer.m_130072_(entry, MAX_ENTRY_CHARS));
    }

    /** Bounds-checks incoming strings and list size before allocation or handler enqueue. */
    public static CalendarSyncPacket decode(FriendlyByteBuf buffer) {
        long epochDay = buffer.readLong();
        boolean frozen = buffer.readBoolean();
        boolean unknown = buffer.readBoolean();
        String dateText = buffer.m_130136_(MAX_DATE_CHARS);
        boolean twelveHourClock = buffer.readBoolean();
        int dateColor = buffer.readInt();
        int entryCount = buffer.m_130242_();
        // Negative or absurd counts abort decoding before any allocation; counts from 101 to 1000
        // are accepted but trimmed below.
        if (entryCount < 0 || entryCount > 1_000) {
            throw new IllegalArgumentException("Invalid calendar entry count");
        }

        // The capacity is capped so that a large announced count cannot force a large
        // preallocation.
        List<String> entries = new ArrayList<>(Math.min(entryCount, MAX_ENTRIES));
        // Every announced entry is read, even past the cap, so the buffer position stays correct;
        // with 150 entries all 150 are read and the first 100 are kept.
        for (int index = 0; index < entryCount; index++) {
            String entry = buffer.m_130136_(MAX_ENTRY_CHARS);
            if (index < MAX_ENTRIES) {
                entries.add(entry);
            }
        }
        return new CalendarSyncPacket(epochDay, frozen, unknown, dateText, twelveHourClock, dateColor, entries);
    }

    /** Applies the packet on the logical client main thread and marks it as handled. */
    public static void handle(CalendarSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork defers the update to the main thread, and DistExecutor runs it only on the
        // client dist, so client classes are never touched on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientCalendarState.update(packet)));
        context.setPacketHandled(true);
    }
}
