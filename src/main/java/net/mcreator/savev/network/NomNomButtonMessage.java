/*
 * Decodes a packet naming a target player, a permission key and a value, which the server handler
 * applies through one of two procedures. The handler requires the sender to pass the m_20310_(2)
 * check. It resolves the target by UUID and then calls RestrictProcedure for button 0 or
 * AllowProcedure for button 1.
 */
package net.mcreator.savev.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.procedures.AllowProcedure;
import net.mcreator.savev.procedures.RestrictProcedure;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class NomNomButtonMessage {
	private int buttonID;
	private UUID targetPlayerId;
	private String permissionKey;
	private double value;

	public NomNomButtonMessage(int buttonID, UUID targetPlayerId, String permissionKey, double value) {
		this.buttonID = buttonID;
		this.targetPlayerId = targetPlayerId;
		this.permissionKey = permissionKey;
		this.value = value;
	}

	/**
	 * Reads in the order buffer writes: int, UUID, string, double.
	 */
	public NomNomButtonMessage(FriendlyByteBuf buffer) {
		this.buttonID = buffer.readInt();
		this.targetPlayerId = buffer.m_130259_();
		this.permissionKey = buffer.m_130277_();
		this.value = buffer.readDouble();
	}

	public static void buffer(NomNomButtonMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.buttonID);
		buffer.m_130077_(message.targetPlayerId);
		buffer.m_130070_(message.permissionKey);
		buffer.writeDouble(message.value);
	}

	public static void handler(NomNomButtonMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			if (player == null || !player.m_20310_(2))
				return;
			// the target is looked up in the sender's own level
			Player target = player.m_284548_().m_46003_(message.targetPlayerId);
			// A UUID with no matching player in that level ends the work without effect.
			if (target == null)
				return;
			if (message.buttonID == 0) {
				RestrictProcedure.execute(target, message.permissionKey, message.value);
			}
			// These are separate checks, so button ids other than 0 and 1 do nothing.
			if (message.buttonID == 1) {
				AllowProcedure.execute(target, message.permissionKey, message.value);
			}
		});
		context.setPacketHandled(true);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		SavevMod.addNetworkMessage(NomNomButtonMessage.class, NomNomButtonMessage::buffer, NomNomButtonMessage::new, NomNomButtonMessage::handler);
	}
}
