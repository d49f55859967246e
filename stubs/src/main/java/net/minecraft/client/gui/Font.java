// Stand-in for Minecraft's Font: fixed 6 px per character, word wrapping by that width; draws nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
	public static final int CHAR_WIDTH = 6;
	public final int f_92865_ = 9;

	// width(String)
	public int m_92895_(String text) {
		// Each code point counts a fixed 6 px here, so "abc" gives 18. Minecraft's Font adds up
		// each glyph's own advance width instead.
		return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
	}

	// plainSubstrByWidth
	public String m_92834_(String text, int maxWidth) {
		int chars = Math.max(0, maxWidth / CHAR_WIDTH);
		return text.length() <= chars ? text : text.substring(0, chars);
	}

	// split: wraps at spaces (and at newlines) to lines no wider than maxWidth
	public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
		List<FormattedCharSequence> lines = new ArrayList<>();
		for (String line : wrap(text.getString(), maxWidth))
			lines.add(FormattedCharSequence.of(line));
		return lines;
	}

	static List<String> wrap(String text, int maxWidth) {
		int max = Math.max(1, maxWidth / CHAR_WIDTH);
		List<String> lines = new ArrayList<>();
		for (String paragraph : text.split("\n", -1)) {
			StringBuilder line = new StringBuilder();
			for (String word : paragraph.split(" ")) {
				while (word.length() > max) {
					if (line.length() > 0) {
						lines.add(line.toString());
						line.setLength(0);
					}
					lines.add(word.substring(0, max));
					word = word.substring(max);
				}
				if (line.length() > 0 && line.length() + 1 + word.length() > max) {
					lines.add(line.toString());
					line.setLength(0);
				}
				if (line.length() > 0)
					line.append(' ');
				line.append(word);
			}
			lines.add(line.toString());
		}
		return lines;
	}
}
