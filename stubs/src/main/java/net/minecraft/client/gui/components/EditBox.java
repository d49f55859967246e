// Stand-in for Minecraft's EditBox: keeps its text (max length, responder, hint, focus); typing appends at the end.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";
	private int maxLength = 32;
	private boolean editable = true;
	private Consumer<String> responder;
	private Component hint;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	// setResponder
	public void m_94151_(Consumer<String> responder) {
		this.responder = responder;
	}

	// setValue
	public void m_94144_(String text) {
		value = text.length() > maxLength ? text.substring(0, maxLength) : text;
		onValueChange();
	}

	// getValue
	public String m_94155_() {
		return value;
	}

	// setMaxLength
	public void m_94199_(int length) {
		maxLength = length;
		if (value.length() > length) {
			value = value.substring(0, length);
			onValueChange();
		}
	}

	// setHint
	public void m_257771_(Component hint) {
		this.hint = hint;
	}

	// tick (cursor blink)
	public void m_94120_() {
	}

	// insertText
	public void m_94164_(String text) {
		int room = maxLength - value.length();
		if (room <= 0)
			return;
		// Text always goes at the end here. Minecraft's EditBox inserts at the cursor, replaces
		// any selection and filters out disallowed characters first.
		value = value + (text.length() > room ? text.substring(0, room) : text);
		onValueChange();
	}

	private void onValueChange() {
		if (responder != null)
			responder.accept(value);
	}

	private boolean canConsumeInput() {
		return f_93624_ && m_93696_() && editable;
	}

	@Override
	public boolean m_5534_(char c, int modifiers) {
		if (!canConsumeInput())
			return false;
		if (c != '\u00a7' && c >= ' ' && c != 127) {
			m_94164_(Character.toString(c));
			return true;
		}
		return false;
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		if (!canConsumeInput())
			return false;
		// Only backspace is handled, and it always drops the last character. Minecraft's EditBox
		// deletes before the cursor and also handles arrows, delete, home, end and clipboard keys.
		if (keyCode == 259) { // backspace
			if (!value.isEmpty()) {
				value = value.substring(0, value.length() - 1);
				onValueChange();
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (!f_93624_)
			return false;
		boolean inside = mouseX >= m_252754_() && mouseX < m_252754_() + f_93618_ && mouseY >= m_252907_() && mouseY < m_252907_() + f_93619_;
		m_93692_(inside);
		return inside && button == 0;
	}

	@Override
	protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		int x = m_252754_() + 4;
		int y = m_252907_() + (f_93619_ - 8) / 2;
		if (value.isEmpty() && hint != null && !m_93696_())
			graphics.m_280614_(font, hint, x, y, 0x707070, true);
		else if (!value.isEmpty())
			graphics.m_280056_(font, value, x, y, editable ? 0xE0E0E0 : 0x707070, true);
	}
}
