/*
 * Keeps the last calendar snapshot received from the server in static fields that the HUD reads
 * every frame. Only update writes these fields; it copies every value from a sync packet and then
 * sets the received flag. Until the first packet arrives, hasReceived stays false and the HUD
 * draws nothing.
 */
package dev.dalleto.worldcalendar.client;

import dev.dalleto.worldcalendar.network.CalendarSyncPacket;

import java.util.List;

/** Calendar display data received from the connected server. */
public final class ClientCalendarState {
    private static long epochDay;
    private static boolean frozen;
    private static boolean unknown;
    private static String dateText = "";
    private static boolean twelveHourClock;
    /**
     * ARGB date color used only until the first packet replaces it.
     */
    private static int dateColor = 0xFFF1D7A3;
    /**
     * Empty until the first update, so callers can iterate without a null check.
     */
    private static List<String> activeEntries = List.of();
    private static boolean received;

    /** Replaces all server-owned display fields with a newly received sync packet. */
    public static void update(CalendarSyncPacket packet) {
        epochDay = packet.epochDay();
        frozen = packet.frozen();
        unknown = packet.unknown();
        dateText = packet.dateText();
        twelveHourClock = packet.twelveHourClock();
        dateColor = packet.dateColor();
        // List.copyOf gives an unmodifiable copy, so the getter can hand it out without callers
        // changing shared state; it throws if any entry is null.
        activeEntries = List.copyOf(packet.activeEntries());
        received = true;
    }

    public static long getEpochDay() {
        return epochDay;
    }

    public static boolean isFrozen() {
        return frozen;
    }

    public static boolean isUnknown() {
        return unknown;
    }

    public static String getDateText() {
        return dateText;
    }

    public static boolean isTwelveHourClock() {
        return twelveHourClock;
    }

    public static int getDateColor() {
        return dateColor;
    }

    public static List<String> getActiveEntries() {
        return activeEntries;
    }

    /**
     * The HUD returns early while this is false, because the other fields still hold their
     * defaults.
     */
    public static boolean hasReceived() {
        return received;
    }

    /** Static state holder constructor hidden from callers. */
    private ClientCalendarState() {
    }
}
