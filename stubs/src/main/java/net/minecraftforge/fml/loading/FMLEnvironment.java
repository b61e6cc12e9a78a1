/* Stand-in for Forge 47 (Minecraft 1.20.1; not served by any registry here): the side this game runs on. The stand-in
 * host is always a client with its integrated server. */
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Fixed here; Forge detects it.
     */
    public static final Dist dist = Dist.CLIENT;
}
