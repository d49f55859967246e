/*
 * Asks the server to open the report screen for the sending player. buffer and the buffer
 * constructor write and read one int in the same order. The handler passes the player to
 * ReportAccessHandler.openReportGui, which applies the agreement checks, only when the int is 0.
 */
package net.mcreator.savev.network;

import java.util.function.Supplier;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.report.ReportAccessHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ReportGuiMessage {
	int type;

	public ReportGuiMessage(int type) {
		this.type = type;
	}

	public ReportGuiMessage(FriendlyByteBuf buffer) {
		this.type = buffer.readInt();
	}

	public static void buffer(ReportGuiMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
	}

	public static void handler(ReportGuiMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() -> {
			ServerPlayer player = context.getSender();
			if (player == null) {
				return;
			}

			// Any type other than 0 is ignored, but the packet is still marked handled.
			if (message.type == 0) {
				ReportAccessHandler.openReportGui(player);
			}
		});
		context.setPacketHandled(true);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		SavevMod.addNetworkMessage(ReportGuiMessage.class, ReportGuiMessage::buffer, ReportGuiMessage::new, ReportGuiMessage::handler);
	}
}
