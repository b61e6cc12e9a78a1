/* Stand-in for Minecraft 1.20.1 (not served by any registry here): the server of one world, with its overworld
 * and its player list. The host in net.minecraft.client.main.Main runs it. */
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(Path worldFolder) {
        overworld = new ServerLevel(new DimensionDataStorage(worldFolder.resolve("data")));
    }

    /** overworld() */
    public ServerLevel m_129783_() {
        return overworld;
    }

    /** getPlayerList() */
    public PlayerList m_6846_() {
        return playerList;
    }
}
