// Stand-in for Minecraft's FormattedCharSequence (one line of laid-out text): only what savev calls; not the real class.
package net.minecraft.util;

// Host shape: the line's plain text (text() and of(..) are host-internal).
public interface FormattedCharSequence {
	String text();

	static FormattedCharSequence of(String text) {
		return () -> text;
	}
}
