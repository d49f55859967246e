// Stand-in for Minecraft's KeyMapping: name, key code, category, down state and pending clicks; every mapping is kept by name.
package net.minecraft.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KeyMapping {
	private static final Map<String, KeyMapping> ALL = new ConcurrentHashMap<>();
	private final String name;
	private final int keyCode;
	private final String category;
	private boolean isDown;
	private int clickCount;

	public KeyMapping(String name, int keyCode, String category) {
		this.name = name;
		this.keyCode = keyCode;
		this.category = category;
		ALL.put(name, this);
	}

	/** Host-internal: the mapping constructed with this name, or null. */
	public static KeyMapping byName(String name) {
		return ALL.get(name);
	}

	// setDown: a press (up to down) also counts one click, as the input handler does
	public void m_7249_(boolean down) {
		if (down && !isDown)
			clickCount++;
		isDown = down;
	}

	// consumeClick
	public boolean m_90859_() {
		if (clickCount == 0)
			return false;
		clickCount--;
		return true;
	}

	// matches(keysym, scancode)
	public boolean m_90832_(int keysym, int scancode) {
		return keysym != -1 && keysym == keyCode;
	}

}
