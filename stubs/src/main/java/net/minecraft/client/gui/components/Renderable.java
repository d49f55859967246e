// Stand-in for Minecraft's Renderable: something a screen renders.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
	// render
	void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
