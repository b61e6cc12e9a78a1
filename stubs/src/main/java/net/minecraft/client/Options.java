/* Stand-in for Minecraft 1.20.1 (not served by any registry here): the client's options. */
package net.minecraft.client;

public class Options {
    /** hideGui (F1) */
    public boolean f_92062_;
}
