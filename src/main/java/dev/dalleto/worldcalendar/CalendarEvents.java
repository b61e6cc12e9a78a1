/*
 * Hooks the mod into Forge server events: it registers commands, keeps the calendar in step with
 * the game clock every tick, and sends the calendar state to clients. Each tick records the day
 * time at START. At END it may put that value back while the world is empty under
 * PAUSE_WHEN_EMPTY, then derives a day number for CalendarSavedData and broadcasts a sync packet
 * when that reports a change. Players who log in receive their own copy.
 */
package dev.dalleto.worldcalendar;

import dev.dalleto.worldcalendar.network.CalendarNetwork;
import dev.dalleto.worldcalendar.network.CalendarSyncPacket;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = WorldCalendar.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CalendarEvents {
    /** Overworld day time at the start of the tick, put back at its end while the world is paused. */
    private static long dayTimeAtStart;

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CalendarCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // START and END both fire each tick, and END restores the value saved here, so a paused
        // tick leaves no net time advance.
        if (event.phase == TickEvent.Phase.START) dayTimeAtStart = event.getServer().m_129783_().m_46468_();
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        CalendarSavedData data = CalendarSavedData.get(server);
        boolean pause = server.m_129783_().m_46469_().m_46207_(WorldCalendar.PAUSE_WHEN_EMPTY);
        if (pause && server.m_6846_().m_11314_().isEmpty()) server.m_129783_().m_8615_(dayTimeAtStart);
        // Offset by 6000 ticks so the day count rolls over at midnight
        long day = Math.floorDiv(server.m_129783_().m_46468_() + 6000L, 24000L);
        // The flag is false only when the pause rule is on and the checked list is empty; a true
        // return sends the new state to every client.
        if (data.observeMinecraftDay(day, !pause || !server.m_6846_().m_11314_().isEmpty())) syncToAll(server, data);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only ServerPlayer instances are sent the snapshot.
        if (event.getEntity() instanceof ServerPlayer player) {
            CalendarSavedData data = CalendarSavedData.get(player.f_8924_);
            CalendarNetwork.sendTo(player, CalendarSyncPacket.from(data));
        }
    }

    /**
     * Builds a fresh snapshot from data and sends it to every client.
     */
    public static void syncToAll(MinecraftServer server, CalendarSavedData data) {
        CalendarNetwork.sendToAll(CalendarSyncPacket.from(data));
    }

    private CalendarEvents() {}
}
