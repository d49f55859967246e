// Stand-in for Minecraft's MenuType: only what savev calls; not the real class.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
	// GENERIC_9x3 (the ender chest's)
	public static final MenuType<ChestMenu> f_39959_ = new MenuType<>(ChestMenu::m_39236_);

	private final MenuSupplier<T> constructor;

	public MenuType(MenuSupplier<T> constructor) {
		this.constructor = constructor;
	}

	// create
	public T m_39985_(int id, Inventory inventory) {
		return constructor.m_39994_(id, inventory);
	}

	// host: the factory (Forge's IContainerFactory for mod menus)
	public MenuSupplier<T> constructor() {
		return constructor;
	}

	@FunctionalInterface
	public interface MenuSupplier<T extends AbstractContainerMenu> {
		T m_39994_(int id, Inventory inventory);
	}
}
