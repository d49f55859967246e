// Stand-in for Minecraft's RenderType: a named render state; nothing is drawn.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
	private final String name;

	private RenderType(String name) {
		this.name = name;
	}

	// eyes
	public static RenderType m_110488_(ResourceLocation texture) {
		return new RenderType("eyes " + texture);
	}

	@Override
	public String toString() {
		return name;
	}
}
