// Stand-in for Forge's IForgeMenuType: menu types whose client menu is built from extra data; not the real class.
package net.minecraftforge.common.extensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.IContainerFactory;

public interface IForgeMenuType<T> {
	static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
		return new MenuType<>(factory);
	}

	/** Host-internal: the menu for that type from extra data (the IContainerFactory if it has one). */
	static <T extends AbstractContainerMenu> T create(MenuType<T> type, int windowId, Inventory playerInv, FriendlyByteBuf extraData) {
		if (type.constructor() instanceof IContainerFactory<T> factory)
			return factory.create(windowId, playerInv, extraData);
		return type.m_39985_(windowId, playerInv);
	}
}
