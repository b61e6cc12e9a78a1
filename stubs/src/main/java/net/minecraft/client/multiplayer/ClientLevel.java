/* Stand-in for Minecraft 1.20.1 (not served by any registry here): the level as the client sees it; its day
 * time follows the server's. */
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public void setDayTime(long ticks) {
        dayTime = ticks;
    }
}
