// Stand-in for blaze3d's PoseStack: keeps only a 2D translation so GUI labels land where the screen puts them.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
	private final Deque<float[]> stack = new ArrayDeque<>();

	public PoseStack() {
		stack.push(new float[] {0, 0});
	}

	// pushPose
	public void m_85836_() {
		float[] top = stack.peek();
		stack.push(new float[] {top[0], top[1]});
	}

	// popPose
	public void m_85849_() {
		if (stack.size() > 1)
			stack.pop();
	}

	// translate
	public void m_252880_(float x, float y, float z) {
		float[] top = stack.peek();
		top[0] += x;
		top[1] += y;
	}

	/** Host-internal: the current x and y translation. */
	public float[] translation() {
		return stack.peek().clone();
	}
}
