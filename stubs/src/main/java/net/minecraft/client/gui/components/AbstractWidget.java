// Stand-in for Minecraft's AbstractWidget: position, size, message, active/visible/focused; clicks inside call onClick.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
	protected int f_93618_;
	protected int f_93619_;
	private int x;
	private int y;
	private Component message;
	private boolean focused;
	public boolean f_93623_ = true;
	public boolean f_93624_ = true;

	public AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.f_93618_ = width;
		this.f_93619_ = height;
		this.message = message;
	}

	// render
	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// This only calls renderWidget. Minecraft's AbstractWidget also updates its hovered state
		// first and its tooltip afterwards.
		if (f_93624_)
			m_87963_(graphics, mouseX, mouseY, partialTick);
	}

	// renderWidget
	protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
	}

	// getX
	public int m_252754_() {
		return x;
	}

	// getY
	public int m_252907_() {
		return y;
	}

	// getWidth
	public int m_5711_() {
		return f_93618_;
	}

	// getHeight
	public int m_93694_() {
		return f_93619_;
	}

	// getMessage
	public Component m_6035_() {
		return message;
	}

	// onClick
	public void m_5716_(double mouseX, double mouseY) {
	}

	// isValidClickButton
	protected boolean m_7972_(int button) {
		return button == 0;
	}

	// clicked
	protected boolean m_93680_(double mouseX, double mouseY) {
		return f_93623_ && f_93624_ && m_5953_(mouseX, mouseY);
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (f_93623_ && f_93624_ && m_7972_(button) && m_93680_(mouseX, mouseY)) {
			// No click sound is played before onClick here. Minecraft's AbstractWidget first plays
			// the button press sound through the sound manager.
			m_5716_(mouseX, mouseY);
			return true;
		}
		return false;
	}

	@Override
	public boolean m_5953_(double mouseX, double mouseY) {
		return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
	}

	@Override
	public void m_93692_(boolean focused) {
		this.focused = focused;
	}

	public boolean m_93696_() {
		return focused;
	}
}
