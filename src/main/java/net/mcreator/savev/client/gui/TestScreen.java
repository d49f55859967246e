/*
 * Screen for TestMenu that takes the menu's world, x, y, z and player when constructed and, in
 * m_7856_, adds two buttons. Pressing either one sends a TestButtonMessage to the server through
 * SavevMod.PACKET_HANDLER, carrying the button's index (0 or 1) and the stored coordinates. The
 * same press also calls TestButtonMessage.handleButtonAction locally with the same values. Each
 * button is put into the static guistate map that this screen shares with TestMenu.
 */
package net.mcreator.savev.client.gui;

import java.util.HashMap;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.network.TestButtonMessage;
import net.mcreator.savev.world.inventory.TestMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TestScreen extends AbstractContainerScreen<TestMenu> {
	/**
	 * Same map object as TestMenu.guistate, not a copy, so buttons stored below can be looked up
	 * through TestMenu as well.
	 */
	private static final HashMap<String, Object> guistate = TestMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	Button button_bind;
	Button button_next;

	public TestScreen(TestMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		// Escape closes the container
		if (key == 256) {
			this.f_96541_.f_91074_.m_6915_();
			return true;
		}
		return super.m_7933_(key, b, c);
	}

	@Override
	public void m_181908_() {
		super.m_181908_();
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		button_bind = Button.m_253074_(Component.m_237115_("gui.savev.test.button_bind"), e -> {
			SavevMod.PACKET_HANDLER.sendToServer(new TestButtonMessage(0, x, y, z));
			TestButtonMessage.handleButtonAction(entity, 0, x, y, z);
		}).m_252987_(this.f_97735_ + 130, this.f_97736_ + 7, 46, 20).m_253136_();
		guistate.put("button:button_bind", button_bind);
		this.m_142416_(button_bind);
		button_next = Button.m_253074_(Component.m_237115_("gui.savev.test.button_next"), e -> {
			SavevMod.PACKET_HANDLER.sendToServer(new TestButtonMessage(1, x, y, z));
			TestButtonMessage.handleButtonAction(entity, 1, x, y, z);
		}).m_252987_(this.f_97735_ + 107, this.f_97736_ + 137, 67, 20).m_253136_();
		// A second run of m_7856_ replaces the entry under the same key rather than adding
		// another, since the map holds one value per key.
		guistate.put("button:button_next", button_next);
		this.m_142416_(button_next);
	}
}
