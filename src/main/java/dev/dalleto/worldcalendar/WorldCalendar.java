package dev.dalleto.worldcalendar;

import dev.dalleto.worldcalendar.client.ClientConfig;
import dev.dalleto.worldcalendar.network.CalendarNetwork;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Forge bootstrap for World Calendar.
 *
 * <p>The mod uses one config file per Forge physical side:</p>
 *
 * <ul>
 *     <li>{@code world-calendar-client.toml} for HUD settings.</li>
 *     <li>{@code world-calendar-server.toml} for gameplay settings.</li>
 * </ul>
 */
@Mod(WorldCalendar.MOD_ID)
public final class WorldCalendar {
    /** Mod id, also used as the network channel namespace. */
    public static final String MOD_ID = "world_calendar";

    /** Server game rule that can pause date and world time while no players are connected. */
    public static final GameRules.Key<GameRules.BooleanValue> PAUSE_WHEN_EMPTY =
            GameRules.m_46189_("worldCalendarPauseWhenEmpty", GameRules.Category.MISC,
                    GameRules.BooleanValue.m_46250_(false));

    /**
     * Registers the client and server configs and the network channel.
     */
    public WorldCalendar() {
        // The client file holds only HUD layout and display options, so players can change them
        // without touching the server-side gameplay file.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC,
                "world-calendar-client.toml");
        // Forge loads server configs per world, so gameplay settings can differ between saves.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC,
                "world-calendar-server.toml");
        // Registered during mod construction so the packet id exists before any connection.
        CalendarNetwork.register();
    }
}
