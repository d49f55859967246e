// Stand-in for Minecraft's ContainerScreen: the chest screen (generic 9xN menus, e.g. the ender chest); no slots drawn.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;

public class ContainerScreen extends AbstractContainerScreen<ChestMenu> implements MenuAccess<ChestMenu> {
	public ContainerScreen(ChestMenu menu, Inventory inventory, Component title) {
		// Height stays 166; Minecraft sets 114 + 18 per row.
		super(menu, inventory, title);
	}

	@Override
	protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
	}
}
