/* Stand-in for Forge 47 (Minecraft 1.20.1; not served by any registry here): holds the game's event bus. */
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
}
