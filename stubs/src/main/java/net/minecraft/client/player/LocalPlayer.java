/* Stand-in for Minecraft 1.20.1 (not served by any registry here): the player of this client. */
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
}
