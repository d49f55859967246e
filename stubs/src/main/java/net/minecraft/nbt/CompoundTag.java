// Stand-in for Minecraft's CompoundTag: only what savev calls; not the real class.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class CompoundTag implements Tag {
	private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");
	/**
	 * Keys iterate in insertion order here. Minecraft's CompoundTag keeps its tags in a HashMap,
	 * so its key order is unspecified.
	 */
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	@Override
	public CompoundTag m_6426_() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
		return copy;
	}

	// put
	public Tag m_128365_(String key, Tag value) {
		if (value == null)
			throw new NullPointerException("Invalid null NBT value with key " + key);
		return tags.put(key, value);
	}

	// putInt
	public void m_128405_(String key, int value) {
		tags.put(key, IntTag.m_128679_(value));
	}

	// putLong
	public void m_128356_(String key, long value) {
		tags.put(key, LongTag.m_128882_(value));
	}

	// putDouble
	public void m_128347_(String key, double value) {
		tags.put(key, DoubleTag.m_128500_(value));
	}

	// putString
	public void m_128359_(String key, String value) {
		tags.put(key, StringTag.m_129297_(value));
	}

	// putBoolean
	public void m_128379_(String key, boolean value) {
		tags.put(key, ByteTag.m_128266_((byte) (value ? 1 : 0)));
	}

	// get
	public Tag m_128423_(String key) {
		return tags.get(key);
	}

	// getAllKeys
	public Set<String> m_128431_() {
		return tags.keySet();
	}

	// contains
	public boolean m_128441_(String key) {
		return tags.containsKey(key);
	}

	// isEmpty
	public boolean m_128456_() {
		return tags.isEmpty();
	}

	// remove
	public void m_128473_(String key) {
		tags.remove(key);
	}

	private NumericTag numeric(String key) {
		return tags.get(key) instanceof NumericTag n ? n : null;
	}

	// getInt
	public int m_128451_(String key) {
		NumericTag n = numeric(key);
		return n == null ? 0 : n.m_7047_();
	}

	// getLong
	public long m_128454_(String key) {
		NumericTag n = numeric(key);
		return n == null ? 0L : n.m_7046_();
	}

	// getDouble
	public double m_128459_(String key) {
		NumericTag n = numeric(key);
		return n == null ? 0.0 : n.m_7061_();
	}

	// getBoolean
	public boolean m_128471_(String key) {
		NumericTag n = numeric(key);
		return n != null && n.m_7063_() != 0;
	}

	// getString
	public String m_128461_(String key) {
		return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
	}

	// getCompound: an unattached empty tag when missing
	public CompoundTag m_128469_(String key) {
		return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompoundTag c && c.tags.equals(tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	// SNBT with sorted keys, as Minecraft prints it
	@Override
	public String toString() {
		List<String> keys = new ArrayList<>(tags.keySet());
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder("{");
		for (String key : keys) {
			if (sb.length() > 1)
				sb.append(',');
			sb.append(SIMPLE_KEY.matcher(key).matches() ? key : StringTag.m_129303_(key)).append(':').append(tags.get(key));
		}
		return sb.append('}').toString();
	}
}
