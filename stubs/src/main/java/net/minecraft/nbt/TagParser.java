// Stand-in for Minecraft's TagParser (SNBT reader): only what savev calls; not the real class.
package net.minecraft.nbt;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.regex.Pattern;

public class TagParser {
	private static final Pattern DOUBLE_NS = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
	private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?d", Pattern.CASE_INSENSITIVE);
	private static final Pattern BYTE = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)b", Pattern.CASE_INSENSITIVE);
	private static final Pattern LONG = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)l", Pattern.CASE_INSENSITIVE);
	private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");

	private final String s;
	private int pos;

	private TagParser(String s) {
		this.s = s;
	}

	// parseTag: one compound, nothing after it
	public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
		TagParser p = new TagParser(text);
		p.skipWs();
		CompoundTag tag = p.readCompound();
		p.skipWs();
		if (p.pos < p.s.length())
			throw p.error("Unexpected trailing data");
		return tag;
	}

	private CommandSyntaxException error(String what) {
		String near = s.substring(Math.max(0, pos - 10), Math.min(s.length(), pos + 10));
		return new SimpleCommandExceptionType(new LiteralMessage(what + " at position " + pos + ": " + near)).create();
	}

	private void skipWs() {
		while (pos < s.length() && Character.isWhitespace(s.charAt(pos)))
			pos++;
	}

	private void expect(char c) throws CommandSyntaxException {
		skipWs();
		if (pos >= s.length() || s.charAt(pos) != c)
			throw error("Expected '" + c + "'");
		pos++;
	}

	private boolean peekIs(char c) {
		skipWs();
		return pos < s.length() && s.charAt(pos) == c;
	}

	private static boolean unquotedChar(char c) {
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
	}

	private String readString() throws CommandSyntaxException {
		skipWs();
		if (pos >= s.length())
			throw error("Expected value");
		char c = s.charAt(pos);
		if (c == '"' || c == '\'')
			return readQuoted(c);
		int start = pos;
		while (pos < s.length() && unquotedChar(s.charAt(pos)))
			pos++;
		return s.substring(start, pos);
	}

	private String readQuoted(char quote) throws CommandSyntaxException {
		pos++;
		StringBuilder sb = new StringBuilder();
		while (pos < s.length()) {
			char c = s.charAt(pos++);
			if (c == '\\') {
				if (pos >= s.length())
					break;
				// Any character after a backslash is kept as it is, so \n gives n. Brigadier's
				// reader, which Minecraft's parser uses, accepts only an escaped quote or
				// backslash and throws otherwise.
				sb.append(s.charAt(pos++));
			} else if (c == quote) {
				return sb.toString();
			} else {
				sb.append(c);
			}
		}
		throw error("Unclosed quoted string");
	}

	private Tag readValue() throws CommandSyntaxException {
		skipWs();
		if (pos >= s.length())
			throw error("Expected value");
		char c = s.charAt(pos);
		if (c == '{')
			return readCompound();
		if (c == '[')
			return readList();
		if (c == '"' || c == '\'')
			return StringTag.m_129297_(readQuoted(c));
		String raw = readString();
		if (raw.isEmpty())
			throw error("Expected value");
		return typed(raw);
	}

	/**
	 * Float (f) and short (s) suffixes are not recognised, so "1.5f" or "3s" stay strings here.
	 * Minecraft reads them as a float or a short tag.
	 */
	private static Tag typed(String raw) {
		try {
			String body = raw.substring(0, raw.length() - 1);
			if (BYTE.matcher(raw).matches())
				return ByteTag.m_128266_(Byte.parseByte(body));
			if (LONG.matcher(raw).matches())
				return LongTag.m_128882_(Long.parseLong(body));
			if (INT.matcher(raw).matches())
				return IntTag.m_128679_(Integer.parseInt(raw));
			if (DOUBLE.matcher(raw).matches())
				return DoubleTag.m_128500_(Double.parseDouble(body));
			if (DOUBLE_NS.matcher(raw).matches())
				return DoubleTag.m_128500_(Double.parseDouble(raw));
			if (raw.equalsIgnoreCase("true"))
				return ByteTag.m_128266_((byte) 1);
			if (raw.equalsIgnoreCase("false"))
				return ByteTag.m_128266_((byte) 0);
		} catch (NumberFormatException ignored) {
			// out of range: kept as text, as Minecraft does
		}
		return StringTag.m_129297_(raw);
	}

	private CompoundTag readCompound() throws CommandSyntaxException {
		expect('{');
		CompoundTag tag = new CompoundTag();
		while (!peekIs('}')) {
			int start = pos;
			String key = readString();
			if (key.isEmpty() && pos == start)
				throw error("Expected key");
			expect(':');
			tag.m_128365_(key, readValue());
			if (!peekIs(','))
				break;
			pos++;
		}
		expect('}');
		return tag;
	}

	// lists; the typed arrays [B;..] [I;..] [L;..] are read as lists of their numbers
	private ListTag readList() throws CommandSyntaxException {
		expect('[');
		ListTag list = new ListTag();
		if (pos + 1 < s.length() && s.charAt(pos + 1) == ';' && "BIL".indexOf(s.charAt(pos)) >= 0)
			pos += 2;
		while (!peekIs(']')) {
			list.add(readValue());
			if (!peekIs(','))
				break;
			pos++;
		}
		expect(']');
		return list;
	}
}
