// Stand-in for Minecraft's GuiGraphics: records the text and images it is asked to draw (what is visible); fills do nothing.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
	private final List<String> drawn = new ArrayList<>();
	private final PoseStack pose = new PoseStack();
	private final Deque<int[]> scissors = new ArrayDeque<>();
	private final int width;
	private final int height;

	/** Host-internal: a canvas of the given GUI size. */
	public GuiGraphics(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Host-internal: every string and image drawn so far, in order ("image <id>" for images). */
	public List<String> drawn() {
		return drawn;
	}

	// pose
	public PoseStack m_280168_() {
		return pose;
	}

	// Text whose anchor (start, or centre when centred) lies off the screen or outside the scissor box is not visible, so not recorded.
	private void text(String text, int x, int y) {
		float[] t = pose.translation();
		int sx = x + (int) t[0];
		int sy = y + (int) t[1];
		if (sx < 0 || sy < 0 || sx >= width || sy >= height)
			return;
		int[] box = scissors.peek();
		if (box != null && (sx < box[0] || sy < box[1] || sx >= box[2] || sy >= box[3]))
			return;
		drawn.add(text);
	}

	// drawString(Font, String, x, y, color)
	public int m_280488_(Font font, String text, int x, int y, int color) {
		return m_280056_(font, text, x, y, color, true);
	}

	// drawString(Font, String, x, y, color, shadow)
	public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
		if (text == null)
			return x;
		text(text, x, y);
		return x + font.m_92895_(text);
	}

	// drawString(Font, Component, x, y, color, shadow)
	public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
		return m_280056_(font, text.getString(), x, y, color, shadow);
	}

	// drawString(Font, FormattedCharSequence, x, y, color, shadow)
	public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
		return m_280056_(font, text.text(), x, y, color, shadow);
	}

	// drawCenteredString(Font, Component, x, y, color)
	public void m_280653_(Font font, Component text, int centerX, int y, int color) {
		m_280137_(font, text.getString(), centerX, y, color);
	}

	// drawCenteredString(Font, String, x, y, color)
	public void m_280137_(Font font, String text, int centerX, int y, int color) {
		if (text == null)
			return;
		text(text, centerX, y);
	}

	// drawWordWrap
	public void m_280554_(Font font, Component text, int x, int y, int lineWidth, int color) {
		for (FormattedCharSequence line : font.m_92923_(text, lineWidth)) {
			m_280649_(font, line, x, y, color, false);
			y += font.f_92865_;
		}
	}

	// renderTooltip(Font, List<FormattedCharSequence>, x, y): a tooltip is always on screen
	public void m_280245_(Font font, List<? extends FormattedCharSequence> lines, int mouseX, int mouseY) {
		for (FormattedCharSequence line : lines)
			drawn.add(line.text());
	}

	// fill
	public void m_280509_(int x1, int y1, int x2, int y2, int color) {
	}

	// fillGradient
	public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
	}

	// enableScissor
	public void m_280588_(int x1, int y1, int x2, int y2) {
		scissors.push(new int[] {x1, y1, x2, y2});
	}

	// disableScissor
	public void m_280618_() {
		scissors.poll();
	}

	// renderItem: no item icons here
	public void m_280480_(ItemStack stack, int x, int y) {
	}

	// blit(ResourceLocation, x, y, u, v, width, height, textureWidth, textureHeight)
	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int textureWidth, int textureHeight) {
		drawn.add("image " + texture);
	}
}
