// Stand-in for Minecraft's AbstractSelectionList: a scrollable column of entries with one selected; clicks pick the row under the point.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractContainerEventHandler implements Renderable, NarratableEntry {
	protected final Minecraft f_93386_;
	protected final int f_93387_;
	private final List<E> children = new ArrayList<>();
	protected int f_93388_;
	protected int f_93389_;
	protected int f_93390_;
	protected int f_93391_;
	protected int f_93392_;
	protected int f_93393_;
	protected int f_93394_;
	private double scrollAmount;

	public AbstractSelectionList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
		this.f_93386_ = minecraft;
		this.f_93388_ = width;
		this.f_93389_ = height;
		this.f_93390_ = top;
		this.f_93391_ = bottom;
		this.f_93387_ = itemHeight;
		this.f_93393_ = 0;
		this.f_93392_ = width;
	}

	// setSelected: nothing is highlighted here
	public void m_6987_(E entry) {
	}

	// children
	@Override
	public final List<E> m_6702_() {
		return children;
	}

	// clearEntries
	protected void m_93516_() {
		children.clear();
	}

	// addEntry
	protected int m_7085_(E entry) {
		children.add(entry);
		return children.size() - 1;
	}

	// getRowWidth
	public int m_5759_() {
		return 220;
	}

	// getScrollbarPosition
	protected int m_5756_() {
		return f_93388_ / 2 + 124;
	}

	private int rowLeft() {
		return f_93393_ + f_93388_ / 2 - m_5759_() / 2 + 2;
	}

	private int rowTop(int index) {
		return f_93390_ + 4 - (int) scrollAmount + index * f_93387_ + f_93394_;
	}

	// setLeftPos
	public void m_93507_(int left) {
		this.f_93393_ = left;
		this.f_93392_ = left + f_93388_;
	}

	// Forge's getters
	public int getRight() {
		return f_93392_;
	}

	public int getWidth() {
		return f_93388_;
	}

	public int getHeight() {
		return f_93389_;
	}

	// getScrollAmount
	public double m_93517_() {
		return scrollAmount;
	}

	// setScrollAmount
	public void m_93410_(double amount) {
		scrollAmount = Math.max(0, Math.min(amount, maxScroll()));
	}

	private int maxScroll() {
		return Math.max(0, children.size() * f_93387_ + f_93394_ - (f_93391_ - f_93390_ - 4));
	}

	private E entryAt(double x, double y) {
		int half = m_5759_() / 2;
		int center = f_93393_ + f_93388_ / 2;
		int m = (int) Math.floor(y - f_93390_) - f_93394_ + (int) scrollAmount - 4;
		int index = m / f_93387_;
		return x < m_5756_() && x >= center - half && x <= center + half && index >= 0 && m >= 0 && index < children.size() ? children.get(index) : null;
	}

	@Override
	public boolean m_5953_(double mouseX, double mouseY) {
		return mouseY >= f_93390_ && mouseY <= f_93391_ && mouseX >= f_93393_ && mouseX <= f_93392_;
	}

	/**
	 * This matches the game's row hit test, but the list has no scrollbar to drag and no header to
	 * click, so this handles clicks on rows and empty space only.
	 */
	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (!m_5953_(mouseX, mouseY))
			return false;
		E entry = entryAt(mouseX, mouseY);
		if (entry != null) {
			if (entry.m_6375_(mouseX, mouseY, button)) {
				m_7522_(entry);
				m_7897_(true);
				return true;
			}
			return false;
		}
		return button == 0;
	}

	@Override
	public boolean m_6050_(double mouseX, double mouseY, double delta) {
		m_93410_(scrollAmount - delta * f_93387_ / 2.0);
		return true;
	}

	@Override
	public void m_7522_(GuiEventListener listener) {
		// The game also scrolls the focused row into view after keyboard input, and this stub does
		// not; since setSelected is empty here, no row is marked as selected either.
		super.m_7522_(listener);
		int index = children.indexOf(listener);
		if (index >= 0)
			m_6987_(children.get(index));
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// Only rows that overlap the list are drawn, clipped to it; the game also draws the list
		// background, the selection outline and the scrollbar.
		graphics.m_280588_(f_93393_, f_93390_, f_93392_, f_93391_);
		int left = rowLeft();
		int width = m_5759_();
		int height = f_93387_ - 4;
		E hovered = m_5953_(mouseX, mouseY) ? entryAt(mouseX, mouseY) : null;
		for (int i = 0; i < children.size(); i++) {
			int top = rowTop(i);
			if (top + f_93387_ >= f_93390_ && top <= f_93391_) {
				E entry = children.get(i);
				entry.m_6311_(graphics, i, top, left, width, height, mouseX, mouseY, entry == hovered, partialTick);
			}
		}
		graphics.m_280618_();
	}

	public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
		// render
		public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick);
	}
}
