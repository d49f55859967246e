// Stand-in for Minecraft's MutableComponent: only what savev calls; not the real class.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;

// Host shape: a literal text or a translation key with arguments, followed by appended siblings.
public class MutableComponent implements Component {
	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
	private final String text;
	private final String key;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();

	private MutableComponent(String text, String key, Object[] args) {
		this.text = text;
		this.key = key;
		this.args = args;
	}

	static MutableComponent literal(String text) {
		return new MutableComponent(text, null, null);
	}

	static MutableComponent translatable(String key, Object[] args) {
		return new MutableComponent(null, key, args == null ? new Object[0] : args);
	}

	// append
	public MutableComponent m_7220_(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override
	public String getString() {
		StringBuilder sb = new StringBuilder(key == null ? text : translate());
		for (Component sibling : siblings)
			sb.append(sibling.getString());
		return sb.toString();
	}

	// %s and %n$s filled from the arguments; a broken pattern shows the raw translation
	private String translate() {
		String pattern = Language.m_128107_().m_6834_(key);
		StringBuilder out = new StringBuilder();
		Matcher m = FORMAT.matcher(pattern);
		int last = 0;
		int next = 0;
		while (m.find()) {
			out.append(pattern, last, m.start());
			last = m.end();
			String type = m.group(2);
			if ("%".equals(type)) {
				out.append('%');
				continue;
			}
			if (!"s".equals(type))
				return pattern;
			int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
			if (index < 0 || index >= args.length)
				return pattern;
			Object arg = args[index];
			out.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
		}
		out.append(pattern.substring(last));
		return out.toString();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key)
				&& java.util.Arrays.equals(c.args, args) && c.siblings.equals(siblings);
	}

	@Override
	public int hashCode() {
		return Objects.hash(text, key, siblings);
	}

	@Override
	public String toString() {
		return getString();
	}
}
