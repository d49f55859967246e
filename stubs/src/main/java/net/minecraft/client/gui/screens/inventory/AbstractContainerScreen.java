// Stand-in for Minecraft's AbstractContainerScreen: image size and position, the menu, renderBg then widgets then labels; no slots drawn.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Mouse input reaches only the screen's widgets; the game's slot clicking and item dragging do not
 * exist in this stub.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
	protected int f_97726_ = 176;
	protected int f_97727_ = 166;
	protected int f_97728_;
	protected int f_97729_;
	protected int f_97730_;
	protected int f_97731_;
	protected final T f_97732_;
	protected final Component f_169604_;
	protected int f_97735_;
	protected int f_97736_;

	public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
		super(title);
		this.f_97732_ = menu;
		this.f_169604_ = Component.m_237115_("container.inventory");
		this.f_97728_ = 8;
		this.f_97729_ = 6;
		this.f_97730_ = 8;
		this.f_97731_ = this.f_97727_ - 94;
	}

	@Override
	protected void m_7856_() {
		this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
		this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
	}

	@Override
	public T m_6262_() {
		return f_97732_;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// Unlike the game, no slots, slot highlight or item held on the cursor are drawn between
		// the widgets and the labels.
		m_7286_(graphics, partialTick, mouseX, mouseY);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		graphics.m_280168_().m_85836_();
		graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0.0F);
		m_280003_(graphics, mouseX, mouseY);
		graphics.m_280168_().m_85849_();
	}

	// renderBg
	protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

	// renderLabels (relative to leftPos/topPos)
	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
		graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 4210752, false);
		graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 4210752, false);
	}

	// renderTooltip (hovered slot): no slots here
	protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (super.m_7933_(keyCode, scanCode, modifiers))
			return true;
		// Hotbar-number and drop keys over a hovered slot, which the game handles after this
		// check, do nothing here.
		if (f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode)) {
			m_7379_();
			return true;
		}
		return false;
	}

	@Override
	public void m_86600_() {
		super.m_86600_();
		if (f_96541_.f_91074_ != null && f_96541_.f_91074_.m_6084_())
			m_181908_();
		else if (f_96541_.f_91074_ != null)
			f_96541_.f_91074_.m_6915_();
	}

	// containerTick
	protected void m_181908_() {
	}

	@Override
	public void m_7861_() {
		if (f_96541_.f_91074_ != null)
			f_97732_.m_6877_(f_96541_.f_91074_);
	}

	@Override
	public void m_7379_() {
		f_96541_.f_91074_.m_6915_();
		super.m_7379_();
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
