// Stand-in for blaze3d's RenderSystem: the calls savev makes, all doing nothing (no rendering here).
package com.mojang.blaze3d.systems;

public class RenderSystem {
	public static void setShaderColor(float r, float g, float b, float a) {
	}

	public static void enableBlend() {
	}

	public static void defaultBlendFunc() {
	}

	public static void disableBlend() {
	}
}
