/* Stand-in for Mojang's Brigadier (not served by any registry here): text of a command message. */
package com.mojang.brigadier;

public interface Message {
    String getString();
}
