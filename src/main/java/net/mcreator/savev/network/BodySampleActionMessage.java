/*
 * Decodes a packet holding an integer action code and a string argument, and runs it on the server
 * for the player who sent it. The handler branches on the code to calls into BodySampleLibrary and
 * BodySampleInteractionHandler. Code 0 builds a browser JSON string, opens BodySampleBrowserMenu
 * with it and writes the same string into the open-screen data. Codes 4 to 6 run only when
 * hasBestFriendsTrait is true, and they reopen the body sample menu afterwards. Common setup
 * registers the message with its encoder, decoder and handler.
 */
package net.mcreator.savev.network;

import java.util.function.Supplier;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.body.BodySampleBrowserMenu;
import net.mcreator.savev.body.BodySampleInteractionHandler;
import net.mcreator.savev.body.BodySampleLibrary;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BodySampleActionMessage {
	private final int action;
	/**
	 * Used only by actions 1, 5 and 6. A null name is written as an empty string, so the receiver
	 * never decodes null.
	 */
	private final String name;

	public BodySampleActionMessage(int action, String name) {
		this.action = action;
		this.name = name;
	}

	public BodySampleActionMessage(FriendlyByteBuf buffer) {
		this.action = buffer.readInt();
		// Reads the fields in the same order that buffer writes them, the int first and then the
		// string, so both sides must change together.
		this.name = buffer.m_130136_(32767);
	}

	public static void buffer(BodySampleActionMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.action);
		buffer.m_130070_(message.name == null ? "" : message.name);
	}

	public static void handler(BodySampleActionMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// The switch runs later as queued work, while setPacketHandled below runs at once.
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			if (player == null)
				return;
			if (message.action == 0) {
				// Built once and captured, so the server menu and the client receive the same
				// snapshot.
				String browserJson = BodySampleLibrary.buildBrowserGroupsJson(player);
				NetworkHooks.openScreen(player, new MenuProvider() {
					@Override
					public Component m_5446_() {
						return Component.m_237115_("gui.savev.body_sample_browser.title");
					}

					@Override
					public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player menuPlayer) {
						return new BodySampleBrowserMenu(id, inventory, browserJson);
					}
				}, buf -> buf.m_130070_(browserJson));
			} else if (message.action == 1) {
				// The player is only updated through m_6915_ when initiateBody reports success.
				if (BodySampleLibrary.initiateBody(player, message.name))
					player.m_6915_();
			} else if (message.action == 2) {
				BodySampleLibrary.clearPendingSample(player);
				player.m_6915_();
			} else if (message.action == 3) {
				BodySampleLibrary.showSavedVariables(player);
			} else if (message.action == 4) {
				if (BodySampleLibrary.hasBestFriendsTrait(player)) {
					BodySampleLibrary.rerollPendingGeneratedBody(player);
					player.m_6915_();
					BodySampleInteractionHandler.openBodySampleMenu(player);
				}
			} else if (message.action == 5) {
				if (BodySampleLibrary.hasBestFriendsTrait(player)) {
					BodySampleLibrary.chooseTwinOutcome(player, message.name);
					player.m_6915_();
					BodySampleInteractionHandler.openBodySampleMenu(player);
				}
			} else if (message.action == 6 && BodySampleLibrary.hasBestFriendsTrait(player)) {
				BodySampleLibrary.toggleTwinTransfer(player, message.name);
				player.m_6915_();
				BodySampleInteractionHandler.openBodySampleMenu(player);
			}
		});
		context.setPacketHandled(true);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		SavevMod.addNetworkMessage(BodySampleActionMessage.class, BodySampleActionMessage::buffer, BodySampleActionMessage::new,
				BodySampleActionMessage::handler);
	}
}
