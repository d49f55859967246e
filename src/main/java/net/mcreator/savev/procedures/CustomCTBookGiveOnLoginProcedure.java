/*
 * Gives a player a tagged book named "Custom CT Book" on their first login. It then records a flag
 * in the player's persistent data so later logins skip the gift.
 */
package net.mcreator.savev.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CustomCTBookGiveOnLoginProcedure {
	private static final String BOOK_TAG = "savev_custom_ct_book";
	private static final String BOOK_GIVEN_TAG = "savev_custom_ct_book_given";

	@SubscribeEvent
	public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;

		if (player.getPersistentData().m_128471_(BOOK_GIVEN_TAG))
			return;

		ItemStack book = new ItemStack(Items.f_42690_);
		// The boolean tag is what CustomCTBookRightclickedProcedure looks for, which separates
		// this book from ordinary items of the same type.
		book.m_41784_().m_128379_(BOOK_TAG, true);
		book.m_41714_(Component.m_237113_("Custom CT Book"));

		// If the inventory has no room, the stack is dropped at the player instead of being lost.
		if (!player.m_150109_().m_36054_(book))
			player.m_36176_(book, false);

		// The flag is written after the book is handed out; removing it from persistent data makes
		// the next login give another book.
		player.getPersistentData().m_128379_(BOOK_GIVEN_TAG, true);
	}
}
