// Stand-in for Minecraft's ContainerEventHandler: routes input to children as the real one does.
package net.minecraft.client.gui.components.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public interface ContainerEventHandler extends GuiEventListener {
	// children
	List<? extends GuiEventListener> m_6702_();

	// isDragging
	boolean m_7282_();

	// setDragging
	void m_7897_(boolean dragging);

	// getFocused
	GuiEventListener m_7222_();

	// setFocused
	void m_7522_(GuiEventListener listener);

	// getChildAt
	default Optional<GuiEventListener> m_94729_(double mouseX, double mouseY) {
		for (GuiEventListener child : new ArrayList<GuiEventListener>(m_6702_())) {
			if (child.m_5953_(mouseX, mouseY))
				return Optional.of(child);
		}
		return Optional.empty();
	}

	@Override
	default boolean m_6375_(double mouseX, double mouseY, int button) {
		// A copy: a click may rebuild the widgets.
		for (GuiEventListener child : new ArrayList<GuiEventListener>(m_6702_())) {
			if (child.m_6375_(mouseX, mouseY, button)) {
				m_7522_(child);
				if (button == 0)
					m_7897_(true);
				return true;
			}
		}
		return false;
	}

	@Override
	default boolean m_6348_(double mouseX, double mouseY, int button) {
		m_7897_(false);
		return m_94729_(mouseX, mouseY).filter(child -> child.m_6348_(mouseX, mouseY, button)).isPresent();
	}

	@Override
	default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
		GuiEventListener focused = m_7222_();
		return focused != null && m_7282_() && button == 0 && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	default boolean m_6050_(double mouseX, double mouseY, double delta) {
		return m_94729_(mouseX, mouseY).filter(child -> child.m_6050_(mouseX, mouseY, delta)).isPresent();
	}

	@Override
	default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		GuiEventListener focused = m_7222_();
		return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
	}

	@Override
	default boolean m_5534_(char c, int modifiers) {
		GuiEventListener focused = m_7222_();
		return focused != null && focused.m_5534_(c, modifiers);
	}
}
