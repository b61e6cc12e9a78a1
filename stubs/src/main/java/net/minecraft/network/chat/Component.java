/* Stand-in for Minecraft 1.20.1 (not served by any registry here): chat text. */
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    /** literal(text) */
    static Component m_237113_(String text) {
        return () -> text;
    }
}
