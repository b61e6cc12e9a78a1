/* Stand-in for Forge 47 (Minecraft 1.20.1; not served by any registry here): the base of every event. */
package net.minecraftforge.eventbus.api;

public class Event {
}
