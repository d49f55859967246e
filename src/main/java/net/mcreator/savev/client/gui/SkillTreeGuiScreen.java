/*
 * Stands in as the container screen for SkillTreeGuiMenu, but replaces itself with a
 * SkillTreeScreen the first time m_7856_ runs, drawing nothing in the meantime.
 */
package net.mcreator.savev.client.gui;

import net.mcreator.savev.world.inventory.SkillTreeGuiMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class SkillTreeGuiScreen extends AbstractContainerScreen<SkillTreeGuiMenu> {
	/**
	 * Guards the swap so that a second run of m_7856_ on this instance opens no further
	 * SkillTreeScreen.
	 */
	private boolean redirected = false;

	public SkillTreeGuiScreen(SkillTreeGuiMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		// A 1-by-1 area keeps the unused container panel as small as possible.
		this.f_97726_ = 1;
		this.f_97727_ = 1;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Push the labels off-screen
		this.f_97731_ = 10000;
		this.f_97729_ = 10000;

		if (!redirected && this.f_96541_ != null) {
			redirected = true;

			// Replace this container screen with the skill tree screen
			this.f_96541_.m_91152_(new SkillTreeScreen());
		}
	}

	@Override
	protected void m_7286_(net.minecraft.client.gui.GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
		// not used; this screen redirects instead
	}

	@Override
	public void m_88315_(net.minecraft.client.gui.GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// not used
	}
}
