/* Stand-in for Forge 47 (Minecraft 1.20.1; not served by any registry here): names the players a packet goes to. */
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    /** The one player given. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    /** Every connected player. */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(
            ignored -> ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_());

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) {
        this.players = players;
    }

    public PacketTarget with(Supplier<T> argument) {
        return new PacketTarget(players.apply(argument.get()));
    }

    public PacketTarget noArg() {
        return new PacketTarget(players.apply(null));
    }

    public record PacketTarget(List<ServerPlayer> players) {
    }
}
