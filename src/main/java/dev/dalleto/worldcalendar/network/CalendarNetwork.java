package dev.dalleto.worldcalendar.network;

import dev.dalleto.worldcalendar.WorldCalendar;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Registers and routes the mod's single server-to-client packet channel. */
public final class CalendarNetwork {
    /**
     * The client and server both require an exact match, so a mismatched side cannot connect.
     * Change this whenever the packet layout changes.
     */
    private static final String PROTOCOL = "2";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(WorldCalendar.MOD_ID, "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);
    /**
     * Ids are handed out in registration order, so both sides must register the same messages in
     * the same order.
     */
    private static int packetId;

    /** Registers the sync message decoder/encoder during mod construction. */
    public static void register() {
        CHANNEL.registerMessage(packetId++, CalendarSyncPacket.class,
                CalendarSyncPacket::encode, CalendarSyncPacket::decode, CalendarSyncPacket::handle);
    }

    /** Sends calendar state to a single player. */
    public static void sendTo(ServerPlayer player, CalendarSyncPacket packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /** Broadcasts a changed calendar state to all logged-in players. */
    public static void sendToAll(CalendarSyncPacket packet) {
        // Goes to every connected player, which is what keeps every HUD in step after a change.
        CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
    }

    /** Static packet-routing utility constructor hidden from callers. */
    private CalendarNetwork() {
    }
}
