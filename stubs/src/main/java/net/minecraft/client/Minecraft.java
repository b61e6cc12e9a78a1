/* Stand-in for Minecraft 1.20.1 (not served by any registry here): the client, with its level and player while
 * connected, its options and its font. */
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** level */
    public ClientLevel f_91073_;
    /** player */
    public LocalPlayer f_91074_;
    /** options */
    public final Options f_91066_ = new Options();
    /** font */
    public final Font f_91062_ = new Font();

    /** getInstance() */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
