// Stand-in for Minecraft's MenuScreens: screen constructors by menu type, and the host's way to open one for a client menu.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
	private static final Logger LOGGER = LogManager.getLogger();
	private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

	static {
		// the game's own screens for its menus
		m_96206_(MenuType.f_39959_, ContainerScreen::new);
	}

	// register
	public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
		if (SCREENS.put(type, constructor) != null)
			throw new IllegalStateException("Duplicate registration for " + type);
	}

	/**
	 * Host-internal (NetworkHooks.openScreen's client half): builds the registered screen for the client menu,
	 * makes the menu the player's open container and shows the screen, on the client thread.
	 */
	public static void openScreenFor(MenuType<?> type, int id, Component title, AbstractContainerMenu clientMenu) {
		Minecraft minecraft = Minecraft.m_91087_();
		minecraft.execute(() -> {
			@SuppressWarnings("unchecked")
			ScreenConstructor<AbstractContainerMenu, ?> constructor = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(type);
			if (constructor == null) {
				LOGGER.warn("Failed to create screen for menu type: {}", type);
				return;
			}
			LocalPlayer player = minecraft.f_91074_;
			Screen screen = constructor.m_96214_(clientMenu, player.m_150109_(), title);
			player.f_36096_ = clientMenu;
			minecraft.m_91152_(screen);
		});
	}

	@FunctionalInterface
	public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
		// create
		U m_96214_(T menu, Inventory inventory, Component title);
	}
}
