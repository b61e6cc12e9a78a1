/* Stand-in for Minecraft 1.20.1 (not served by any registry here): a player on either side. */
package net.minecraft.world.entity.player;

public abstract class Player {
}
