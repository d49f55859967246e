/*
 * Turns a right-click with the tagged book into a technique selection. On the server, a stack that
 * passes isCustomCTBook runs SelectShrineBloodArtProcedure for the player. The item is then put on
 * cooldown and its normal use is cancelled.
 */
package net.mcreator.savev.procedures;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CustomCTBookRightclickedProcedure {
	/**
	 * This value must equal the tag written by CustomCTBookGiveOnLoginProcedure, or no book will
	 * be recognised.
	 */
	private static final String BOOK_TAG = "savev_custom_ct_book";

	@SubscribeEvent
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;

		ItemStack itemStack = event.getItemStack();
		if (!isCustomCTBook(itemStack))
			return;

		SelectShrineBloodArtProcedure.execute(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
		// A 5-tick cooldown on the item type stops a held click from triggering the selection
		// repeatedly.
		player.m_36335_().m_41524_(itemStack.m_41720_(), 5);
		event.setCanceled(true);
	}

	private static boolean isCustomCTBook(ItemStack itemStack) {
		// The check needs a non-empty stack of the book item whose tag compound holds BOOK_TAG as
		// true; an untagged item of the same type fails.
		return !itemStack.m_41619_() && itemStack.m_150930_(Items.f_42690_) && itemStack.m_41782_()
				&& itemStack.m_41783_().m_128471_(BOOK_TAG);
	}
}
