// Stand-in for Minecraft's Screen: title, size, its widgets (renderables and children) and the input routing to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public class Screen extends AbstractContainerEventHandler implements Renderable {
	protected final Component f_96539_;
	private final List<GuiEventListener> children = new ArrayList<>();
	private final List<Renderable> renderables = new ArrayList<>();
	protected Minecraft f_96541_;
	protected Font f_96547_;
	public int f_96543_;
	public int f_96544_;
	private boolean initialized;

	protected Screen(Component title) {
		this.f_96539_ = title;
	}

	// getTitle
	public Component m_96636_() {
		return f_96539_;
	}

	/** Host-internal: what this screen renders, in the order added. */
	public List<Renderable> renderables() {
		return renderables;
	}

	// children
	@Override
	public List<? extends GuiEventListener> m_6702_() {
		return children;
	}

	// init(Minecraft, width, height): a screen shown again is rebuilt
	public final void m_6575_(Minecraft minecraft, int width, int height) {
		this.f_96541_ = minecraft;
		this.f_96547_ = minecraft.f_91062_;
		this.f_96543_ = width;
		this.f_96544_ = height;
		if (initialized) {
			m_169413_();
			m_7522_(null);
		}
		m_7856_();
		initialized = true;
	}

	// init
	protected void m_7856_() {
	}

	// addRenderableWidget
	protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
		renderables.add(widget);
		children.add(widget);
		return widget;
	}

	// addWidget
	protected <T extends GuiEventListener & NarratableEntry> T m_7787_(T listener) {
		children.add(listener);
		return listener;
	}

	// clearWidgets
	protected void m_169413_() {
		renderables.clear();
		children.clear();
	}

	// render
	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		for (Renderable renderable : new ArrayList<>(renderables))
			renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	// renderBackground
	public void m_280273_(GuiGraphics graphics) {
	}

	// tick
	public void m_86600_() {
	}

	// removed
	public void m_7861_() {
	}

	// onClose
	public void m_7379_() {
		f_96541_.m_91152_(null);
	}

	// shouldCloseOnEsc
	public boolean m_6913_() {
		return true;
	}

	// isPauseScreen
	public boolean m_7043_() {
		return true;
	}

	// hasShiftDown: no modifier keys are held in the stand-in
	public static boolean m_96638_() {
		// Fixed false; Minecraft reports whether either Shift key is held.
		return false;
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (keyCode == 256 && m_6913_()) {
			m_7379_();
			return true;
		}
		// Tab and arrow keys never move focus here, unlike Minecraft.
		return super.m_7933_(keyCode, scanCode, modifiers);
	}
}
