/* Stand-in for Forge 47 (Minecraft 1.20.1; not served by any registry here): makes the mod's network channels. */
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    /** The client and the integrated server carry the same mod, so both sides accept its version. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        // Arguments are ignored here; Forge checks versions.
        return new SimpleChannel();
    }
}
