// Stand-in for Forge's SimpleChannel: messages loop back in-process (encode, decode, handle on the receiving side's thread); not the real class.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Delivers messages in-process: encoding at send time, decoding and handling later on the
 * receiving side's thread.
 */
public class SimpleChannel {
	private record Registration<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
	}

	private final ResourceLocation name;
	private final Map<Class<?>, Registration<?>> registrations = new ConcurrentHashMap<>();

	public SimpleChannel(ResourceLocation name) {
		this.name = name;
	}

	public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
		// Index ignored; Forge keys by index, this stub by class.
		registrations.put(messageType, new Registration<>(encoder, decoder, messageConsumer));
	}

	@SuppressWarnings("unchecked")
	private <M> Registration<M> lookup(M message) {
		Registration<M> r = (Registration<M>) registrations.get(message.getClass());
		if (r == null)
			throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
		return r;
	}

	/** Encodes now; decodes and handles on the server thread with the client's server-side player as sender. */
	public <M> void sendToServer(M message) {
		Registration<M> r = lookup(message);
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		r.encoder().accept(message, buf);
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return;
		Minecraft mc = Minecraft.m_91087_();
		UUID id = mc.f_91074_ == null ? null : mc.f_91074_.m_20148_();
		// Handler runs on the server thread, whereas Forge calls handlers on the network thread.
		server.executeBlocking(() -> {
			ServerPlayer sender = id == null ? null : server.m_6846_().m_11259_(id);
			M decoded = r.decoder().apply(buf);
			NetworkEvent.Context ctx = new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender);
			r.handler().accept(decoded, () -> ctx);
		});
	}

	/** Towards the client: one delivery to the in-process client if the target names a real player; runs as queued client work. */
	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		// Only one client delivery happens however many players the target names.
		boolean toClient = false;
		for (ServerPlayer p : target.players())
			if (p != null && !(p instanceof FakePlayer))
				toClient = true;
		if (!toClient)
			return;
		Registration<M> r = lookup(message);
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		r.encoder().accept(message, buf);
		Minecraft.queueClientWork(() -> {
			M decoded = r.decoder().apply(buf);
			NetworkEvent.Context ctx = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null);
			r.handler().accept(decoded, () -> ctx);
		});
	}
}
