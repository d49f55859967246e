/*
 * Packet that carries the chosen domain sure-hit skill id as a single int. The buffer method and
 * the buffer constructor must write and read that int in the same order. The handler queues
 * applySelection on the main thread. That method either clears the sender's stored selection or
 * validates the id with DomainSureHitRegistry and copies the entry into the sender's synced
 * variables. In both cases it then shows a short status message. registerMessage adds the packet
 * to the mod channel during common setup.
 */
package net.mcreator.savev.network;

import java.util.Optional;
import java.util.function.Supplier;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.domain.DomainSureHitRegistry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class DomainSureHitSelectionMessage {
	private final int skillId;

	public DomainSureHitSelectionMessage(int skillId) {
		this.skillId = skillId;
	}

	public DomainSureHitSelectionMessage(FriendlyByteBuf buffer) {
		this.skillId = buffer.readInt();
	}

	public static void buffer(DomainSureHitSelectionMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.skillId);
	}

	public static void handler(DomainSureHitSelectionMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// getSender is read inside the queued task and is null when no player sent the packet;
		// applySelection returns early in that case.
		context.enqueueWork(() -> applySelection(context.getSender(), message.skillId));
		context.setPacketHandled(true);
	}

	private static void applySelection(ServerPlayer player, int skillId) {
		if (player == null)
			return;

		// Any id of zero or below is a clear request; for example, 0 and -1 both reset every
		// selection field and sync the empty values.
		if (skillId <= 0) {
			player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
				vars.SelectedDomainSureHitSkill = 0;
				vars.SelectedDomainSureHitTechnique = 0;
				vars.SelectedDomainSureHitBaseCost = 0;
				vars.SelectedDomainSureHitCategory = 0;
				vars.SelectedDomainSureHitName = "";
				vars.syncPlayerVariables(player);
			});
			// The true flag shows the message on the action bar instead of in chat.
			player.m_5661_(Component.m_237115_("message.savev.domain_sure_hit_cleared"), true);
			return;
		}

		// An empty result means the registry rejected this id for this player, and the stored
		// selection is left unchanged.
		Optional<DomainSureHitRegistry.Entry> entryOptional = DomainSureHitRegistry.validateSelection(player, skillId);
		if (entryOptional.isEmpty()) {
			player.m_5661_(Component.m_237115_("message.savev.domain_sure_hit_invalid"), true);
			return;
		}

		DomainSureHitRegistry.Entry entry = entryOptional.get();
		player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			vars.SelectedDomainSureHitSkill = entry.skillId();
			vars.SelectedDomainSureHitTechnique = entry.techniqueId();
			vars.SelectedDomainSureHitBaseCost = entry.baseCost();
			// The category is stored as its enum ordinal, so reordering the category constants
			// changes the meaning of values that are already stored.
			vars.SelectedDomainSureHitCategory = entry.category().ordinal();
			vars.SelectedDomainSureHitName = entry.name();
			// Syncing happens after every field is set, so the client receives the whole selection
			// at once.
			vars.syncPlayerVariables(player);
		});

		player.m_5661_(Component.m_237110_("message.savev.domain_sure_hit_selected", entry.name()), true);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		SavevMod.addNetworkMessage(DomainSureHitSelectionMessage.class, DomainSureHitSelectionMessage::buffer,
				DomainSureHitSelectionMessage::new, DomainSureHitSelectionMessage::handler);
	}
}
