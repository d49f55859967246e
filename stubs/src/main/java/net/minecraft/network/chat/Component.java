// Stand-in for Minecraft's Component (chat text): only what savev calls; not the real class.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
	// the plain text, translations resolved
	@Override
	String getString();

	// literal
	static MutableComponent m_237113_(String text) {
		return MutableComponent.literal(text);
	}

	// translatable
	static MutableComponent m_237115_(String key) {
		return MutableComponent.translatable(key, new Object[0]);
	}

	// translatable with arguments (%s, %1$s)
	static MutableComponent m_237110_(String key, Object... args) {
		return MutableComponent.translatable(key, args);
	}

	// empty
	static MutableComponent m_237119_() {
		return MutableComponent.literal("");
	}
}
