/* Stand-in for Minecraft 1.20.1 (not served by any registry here): the connected players, in the order they joined. */
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** getPlayers() */
    public List<ServerPlayer> m_11314_() {
        return players;
    }
}
