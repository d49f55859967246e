/*
 * Carries a player's answer to the report agreement from client to server as one int, where 0
 * means accept and any other value declines. The buffer method and the FriendlyByteBuf constructor
 * must write and read the int in the same order. registerMessage hands both, plus the handler, to
 * SavevMod.addNetworkMessage during common setup. On the server, the handler stores the answer in
 * the player's capability variables, syncs them, and picks a translation key for the outcome.
 */
package net.mcreator.savev.network;

import java.util.function.Supplier;

import net.mcreator.savev.SavevMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ReportAgreementActionMessage {
	private final int action;

	public ReportAgreementActionMessage(int action) {
		this.action = action;
	}

	public ReportAgreementActionMessage(FriendlyByteBuf buffer) {
		this.action = buffer.readInt();
	}

	public static void buffer(ReportAgreementActionMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.action);
	}

	public static void handler(ReportAgreementActionMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The work is queued with enqueueWork, and the packet is marked handled right after
		// queuing, not after the work has run.
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			if (player == null) {
				return;
			}

			player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(variables -> {
				variables.ReportAgreementAnswered = true;
				// Only 0 counts as acceptance; 1, which the decline button sends, or any other
				// number still marks the agreement answered, but declined.
				variables.ReportAgreementAccepted = (message.action == 0);
				variables.syncPlayerVariables(player);
			});

			// The chat key is picked from the message even when the capability is absent and
			// nothing was stored.
			if (message.action == 0) {
				player.m_5661_(Component.m_237115_("gui.savev.report.accepted"), false);
			} else {
				player.m_5661_(Component.m_237115_("gui.savev.report.declined"), false);
			}

			player.m_6915_();
		});
		context.setPacketHandled(true);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		SavevMod.addNetworkMessage(ReportAgreementActionMessage.class, ReportAgreementActionMessage::buffer, ReportAgreementActionMessage::new, ReportAgreementActionMessage::handler);
	}
}
