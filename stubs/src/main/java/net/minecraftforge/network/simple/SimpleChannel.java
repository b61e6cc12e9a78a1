/* Stand-in for Forge 47 (Minecraft 1.20.1; not served by any registry here): a mod's packet channel. Each packet sent is
 * encoded, decoded anew and handled by the local client once for each player the target names. */
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // The index is ignored here; Forge writes it ahead of each packet to pick the decoder.
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        for (ServerPlayer ignored : target.players()) {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            registered.encoder().accept(message, buffer);
            M received = registered.decoder().apply(buffer);
            NetworkEvent.Context context = new NetworkEvent.Context();
            registered.handler().accept(received, () -> context);
        }
    }
}
