/* Stand-in for Minecraft 1.20.1 (not served by any registry here): a connected player on the server. */
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    public final String name;
    public final int permissionLevel;

    public ServerPlayer(MinecraftServer server, String name, int permissionLevel) {
        this.f_8924_ = server;
        this.name = name;
        this.permissionLevel = permissionLevel;
    }
}
