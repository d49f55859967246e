// Stand-in for Forge's NetworkHooks: openScreen makes the menu on the server and, on the client thread, the client menu and screen; not the real class.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.common.util.FakePlayer;

/**
 * Builds the menu server-side and queues the client screen directly, sending no packet as Forge
 * does.
 */
public class NetworkHooks {
	private static int containerCounter;

	public static void openScreen(ServerPlayer player, MenuProvider containerSupplier) {
		openScreen(player, containerSupplier, buf -> {
		});
	}

	public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
		openScreen(player, containerSupplier, buf -> buf.m_130064_(pos));
	}

	public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
		if (player.m_9236_().m_5776_() || player instanceof FakePlayer)
			return;
		int id;
		synchronized (NetworkHooks.class) {
			// One static counter for all players, unlike Forge's per-player counter.
			containerCounter = containerCounter % 100 + 1;
			id = containerCounter;
		}
		FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
		extraDataWriter.accept(extraData);
		AbstractContainerMenu menu = containerSupplier.m_7208_(id, player.m_150109_(), player);
		if (menu == null)
			return;
		MenuType<?> type = menu.m_6772_();
		Component title = containerSupplier.m_5446_();
		player.f_36096_ = menu;
		Minecraft.queueClientWork(() -> {
			Minecraft minecraft = Minecraft.m_91087_();
			if (minecraft.f_91074_ == null)
				return;
			AbstractContainerMenu clientMenu = IForgeMenuType.create(type, id, minecraft.f_91074_.m_150109_(), extraData);
			MenuScreens.openScreenFor(type, id, title, clientMenu);
		});
	}
}
