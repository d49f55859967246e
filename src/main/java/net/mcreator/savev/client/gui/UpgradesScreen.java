/*
 * Client screen for UpgradesMenu with a fixed 176 by 166 size. Its background and label hooks are
 * empty, so all it draws comes from the superclass and the two calls in m_88315_.
 */
package net.mcreator.savev.client.gui;

import net.mcreator.savev.world.inventory.UpgradesMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class UpgradesScreen extends AbstractContainerScreen<UpgradesMenu> {
	public UpgradesScreen(UpgradesMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// Drawing happens in call order, so this call's output lies under the superclass pass and
		// m_280072_'s output lies over it.
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
	}
}
