// Stand-in for Minecraft's Mth: only what savev calls; not the real class.
package net.minecraft.util;

public class Mth {
	// clamp(int)
	public static int m_14045_(int value, int min, int max) {
		return value < min ? min : Math.min(value, max);
	}

	// lerp(delta, start, end)
	public static float m_14179_(float delta, float start, float end) {
		return start + delta * (end - start);
	}
}
