// Stand-in for Forge's ForgeRegistry: ids and values both ways, by registry name; not the real class.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
	/** Every registry, by name ("minecraft:item"), in creation order (the order RegisterEvent is posted in). */
	private static final Map<String, ForgeRegistry<?>> ALL = new LinkedHashMap<>();

	private final ResourceLocation name;
	private final Map<String, V> byKey = new LinkedHashMap<>();
	private final Map<String, ResourceLocation> keys = new LinkedHashMap<>();
	private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

	private ForgeRegistry(ResourceLocation name) {
		this.name = name;
	}

	/** Host-internal: the registry with that name, made on first use. */
	@SuppressWarnings("unchecked")
	public static synchronized <V> ForgeRegistry<V> named(ResourceLocation name) {
		return (ForgeRegistry<V>) ALL.computeIfAbsent(name.toString(), n -> new ForgeRegistry<>(name));
	}

	/** Host-internal: every registry, in creation order. */
	public static synchronized Collection<ForgeRegistry<?>> all() {
		return new ArrayList<>(ALL.values());
	}

	@Override
	public ResourceLocation getRegistryName() {
		return name;
	}

	@Override
	public synchronized void register(ResourceLocation key, V value) {
		String k = key.toString();
		V old = byKey.get(k);
		if (old != null && old != value)
			throw new IllegalStateException("Duplicate registration " + k + " in " + name);
		byKey.put(k, value);
		keys.put(k, key);
		byValue.put(value, key);
	}

	@Override
	public synchronized V getValue(ResourceLocation key) {
		// An unknown key gives null here for every registry, unlike Forge, which gives the
		// registry's default value (such as air for blocks) where it has one.
		return key == null ? null : byKey.get(key.toString());
	}

	@Override
	public synchronized ResourceLocation getKey(V value) {
		return byValue.get(value);
	}

	public synchronized Set<ResourceLocation> getKeys() {
		return Collections.unmodifiableSet(new LinkedHashSet<>(keys.values()));
	}

	public synchronized Collection<V> getValues() {
		return Collections.unmodifiableList(new ArrayList<>(byKey.values()));
	}

	@Override
	public Iterator<V> iterator() {
		return getValues().iterator();
	}

	@Override
	public String toString() {
		return "Registry[" + name + "]";
	}
}
