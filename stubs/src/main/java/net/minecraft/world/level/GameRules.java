// Stand-in for Minecraft's GameRules: only what savev calls; not the real class.
package net.minecraft.world.level;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Rule keys and their types live in one static registry, and each GameRules instance builds its
 * own value for every key registered at that time.
 */
public class GameRules {
	// every rule ever registered (static, like vanilla), in registration order
	private static final Map<Key<?>, Type<?>> TYPES = new LinkedHashMap<>();
	private final Map<Key<?>, Value<?>> values = new LinkedHashMap<>();

	public static synchronized <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) {
		Key<T> key = new Key<>(name);
		for (Key<?> k : TYPES.keySet())
			if (k.f_46326_.equals(name))
				throw new IllegalStateException("Duplicate game rule registration for " + name);
		TYPES.put(key, type);
		return key;
	}

	public GameRules() {
		synchronized (GameRules.class) {
			TYPES.forEach((k, t) -> values.put(k, create(t)));
		}
	}

	@SuppressWarnings("unchecked")
	public synchronized <T extends Value<T>> T m_46170_(Key<T> key) {
		Value<?> v = values.get(key);
		if (v == null) { // registered after this instance was made
			Type<?> type;
			synchronized (GameRules.class) {
				type = TYPES.get(key);
			}
			// The real getRule only looks the key up and returns null for an unknown key, whereas
			// this throws.
			if (type == null)
				throw new IllegalArgumentException("Tried to access invalid game rule " + key);
			// Creating a value on first use differs from the real rules, which hold only the rules
			// that existed when they were built.
			v = create(type);
			values.put(key, v);
		}
		return (T) v;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Value<?> create(Type type) {
		return (Value<?>) type.factory.apply(type);
	}

	public boolean m_46207_(Key<BooleanValue> key) {
		return m_46170_(key).m_46223_();
	}

	public int m_46215_(Key<IntegerValue> key) {
		return m_46170_(key).m_46288_();
	}

	// host: all registered rule keys, in registration order
	public static synchronized Map<String, Key<?>> keys() {
		Map<String, Key<?>> out = new LinkedHashMap<>();
		TYPES.keySet().forEach(k -> out.put(k.f_46326_, k));
		return Collections.unmodifiableMap(out);
	}

	// host: the rule's value by name, or null when no such rule is registered
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Value<?> byName(String name) {
		Key<?> key = keys().get(name);
		return key == null ? null : m_46170_((Key) key);
	}

	public static final class Key<T extends Value<T>> {
		final String f_46326_;

		Key(String id) {
			this.f_46326_ = id;
		}

		@Override
		public String toString() {
			return f_46326_;
		}
	}

	public static class Type<T extends Value<T>> {
		final Function<Type<T>, T> factory;

		Type(Function<Type<T>, T> factory) {
			this.factory = factory;
		}
	}

	public abstract static class Value<T extends Value<T>> {
		protected final Type<T> f_46360_;

		protected Value(Type<T> type) {
			this.f_46360_ = type;
		}

		// serialize / deserialize (the host's /gamerule sets rules from a string)
		public abstract String m_5831_();

		protected abstract void m_7377_(String value);

		// host: set from command text; false when the text is not a valid value
		public abstract boolean setFromString(String text);

		@Override
		public String toString() {
			return m_5831_();
		}
	}

	public static class BooleanValue extends Value<BooleanValue> {
		private boolean value;

		public BooleanValue(Type<BooleanValue> type, boolean value) {
			super(type);
			this.value = value;
		}

		public static Type<BooleanValue> m_46250_(boolean def) {
			return new Type<>(t -> new BooleanValue(t, def));
		}

		public boolean m_46223_() {
			return value;
		}

		@Override
		public String m_5831_() {
			return Boolean.toString(value);
		}

		@Override
		protected void m_7377_(String text) {
			value = Boolean.parseBoolean(text);
		}

		@Override
		public boolean setFromString(String text) {
			if (!text.equals("true") && !text.equals("false"))
				return false;
			m_7377_(text);
			return true;
		}
	}

	public static class IntegerValue extends Value<IntegerValue> {
		private int value;

		public IntegerValue(Type<IntegerValue> type, int value) {
			super(type);
			this.value = value;
		}

		public static Type<IntegerValue> m_46312_(int def) {
			return new Type<>(t -> new IntegerValue(t, def));
		}

		public int m_46288_() {
			return value;
		}

		@Override
		public String m_5831_() {
			return Integer.toString(value);
		}

		@Override
		protected void m_7377_(String text) {
			// Text that is not a number throws here, whereas the real rule logs it and stores 0.
			value = Integer.parseInt(text);
		}

		@Override
		public boolean setFromString(String text) {
			try {
				value = Integer.parseInt(text.trim());
				return true;
			} catch (NumberFormatException e) {
				return false;
			}
		}
	}

	public enum Category {
		PLAYER, MOBS, SPAWNING, DROPS, UPDATES, CHAT, MISC
	}
}
