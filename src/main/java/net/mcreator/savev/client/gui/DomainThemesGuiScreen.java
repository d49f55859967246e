/*
 * Container screen for domain themes that shows the themes folder path, a status message and the
 * cached theme names, all read from DomainThemeManager. It has three buttons: one opens the
 * folder, one reloads the themes and one closes the menu. The screen keeps no theme state of its
 * own, so after a reload the next frame shows the new count and names.
 */
package net.mcreator.savev.client.gui;

import java.util.List;

import net.mcreator.savev.client.DomainThemeManager;
import net.mcreator.savev.world.inventory.DomainThemesGuiMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class DomainThemesGuiScreen extends AbstractContainerScreen<DomainThemesGuiMenu> {

	public DomainThemesGuiScreen(DomainThemesGuiMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		// The 256 x 180 panel is what the two background fills use, and the label coordinates
		// below are relative to it.
		this.f_97726_ = 256;
		this.f_97727_ = 180;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Move the default container labels off-screen
		this.f_97731_ = 10000;
		this.f_97729_ = 10000;

		// Buttons are placed relative to the panel origin at y 110, 134 and 158, 24 px apart, and
		// are 200 px wide from x 28.
		this.m_142416_(Button.m_253074_(Component.m_237115_("gui.savev.domain_themes.open_folder"),
			button -> DomainThemeManager.openThemesFolder())
			.m_252987_(this.f_97735_ + 28, this.f_97736_ + 110, 200, 20).m_253136_());

		this.m_142416_(Button.m_253074_(Component.m_237115_("gui.savev.domain_themes.reload"),
			button -> DomainThemeManager.reloadThemes())
			.m_252987_(this.f_97735_ + 28, this.f_97736_ + 134, 200, 20).m_253136_());

		// Close goes through m_6915_ on the client player rather than through the screen, the same
		// call Escape uses below.
		this.m_142416_(Button.m_253074_(Component.m_237115_("gui.savev.domain_themes.close"),
			button -> this.f_96541_.f_91074_.m_6915_())
			.m_252987_(this.f_97735_ + 28, this.f_97736_ + 158, 200, 20).m_253136_());
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
		guiGraphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xEE162130);
		guiGraphics.m_280509_(this.f_97735_ + 4, this.f_97736_ + 4, this.f_97735_ + this.f_97726_ - 4, this.f_97736_ + this.f_97727_ - 4, 0xEE1F2E42);
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.savev.domain_themes.title"), 76, 8, 0xF2F2F2, false);
		guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.savev.domain_themes.folder"), 8, 24, 0xD4D4D4, false);
		// The folder path and status are wrapped at 240 px, so long paths break onto extra lines
		// inside the 256 px panel.
		guiGraphics.m_280554_(this.f_96547_, DomainThemeManager.buildFolderPathComponent(), 8, 36, 240, 0xB6E3FF);
		guiGraphics.m_280554_(this.f_96547_, Component.m_237110_("gui.savev.domain_themes.status", DomainThemeManager.getStatusMessage()), 8, 60, 240, 0xE6D29E);

		List<String> cachedThemeNames = DomainThemeManager.getCachedThemeNames();
		guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("gui.savev.domain_themes.count", cachedThemeNames.size()), 8, 86, 0xCFE8C8, false);

		if (cachedThemeNames.isEmpty()) {
			guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.savev.domain_themes.empty"), 8, 98, 0xA8A8A8, false);
		} else {
			// Lists at most four names, 10 px apart from y 98; with 7 cached names, for example,
			// rows 98 to 128 show four names and y 138 shows the "more" line with 3.
			int maxVisible = Math.min(4, cachedThemeNames.size());
			for (int index = 0; index < maxVisible; index++) {
				guiGraphics.m_280614_(this.f_96547_, Component.m_237113_(cachedThemeNames.get(index)), 8, 98 + index * 10, 0xFFFFFF, false);
			}
			if (cachedThemeNames.size() > maxVisible) {
				guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("gui.savev.domain_themes.more", cachedThemeNames.size() - maxVisible), 8, 98 + maxVisible * 10, 0xA8A8A8, false);
			}
		}
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Escape closes the container
		if (keyCode == 256) {
			this.f_96541_.f_91074_.m_6915_();
			// Returning true keeps the superclass from also handling Escape after the player's
			// close call.
			return true;
		}
		return super.m_7933_(keyCode, scanCode, modifiers);
	}
}
