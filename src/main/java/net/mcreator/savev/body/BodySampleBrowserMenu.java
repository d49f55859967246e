/*
 * Holds a JSON string of sample groups for a browser screen. The string comes either from the
 * opening buffer or from a direct constructor call. The menu has no slots, so shift-clicking moves
 * nothing, and it stays valid for any player.
 */
package net.mcreator.savev.body;

import net.mcreator.savev.init.SavevModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class BodySampleBrowserMenu extends AbstractContainerMenu {
	public final Player entity;
	public final String browserGroupsJson;

	public BodySampleBrowserMenu(int id, Inventory inventory, FriendlyByteBuf extraData) {
		// A null buffer yields an empty JSON array; otherwise one string of at most 32767
		// characters is read.
		this(id, inventory, extraData == null ? "[]" : extraData.m_130136_(32767));
	}

	public BodySampleBrowserMenu(int id, Inventory inventory, String browserGroupsJson) {
		super(SavevModMenus.BODY_SAMPLE_BROWSER.get(), id);
		this.entity = inventory.f_35978_;
		this.browserGroupsJson = browserGroupsJson == null ? "[]" : browserGroupsJson;
	}

	@Override
	public boolean m_6875_(Player player) {
		return true;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		return ItemStack.f_41583_;
	}
}
