/* Stand-in for Minecraft 1.20.1 (not served by any registry here): the overworld on the server, with its game
 * rules and saved data. */
package net.minecraft.server.level;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final GameRules gameRules = new GameRules();
    private final DimensionDataStorage dataStorage;

    public ServerLevel(DimensionDataStorage dataStorage) {
        this.dataStorage = dataStorage;
    }

    /** getDataStorage() */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** setDayTime(ticks) */
    public void m_8615_(long ticks) {
        dayTime = ticks;
    }

    /** getGameRules() */
    public GameRules m_46469_() {
        return gameRules;
    }
}
