/* Stand-in for Minecraft 1.20.1 (not served by any registry here): who runs a command, at which permission
 * level, on which server; feedback is printed as it happens. */
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;
    private final Consumer<String> output;

    public CommandSourceStack(MinecraftServer server, int permissionLevel, Consumer<String> output) {
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    /** hasPermission(level) */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getServer() */
    public MinecraftServer m_81377_() {
        return server;
    }

    /** sendSuccess(message, broadcastToOps) */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        output.accept(message.get().getString());
    }

    /** sendFailure(message) */
    public void m_81352_(Component message) {
        output.accept("error: " + message.getString());
    }
}
