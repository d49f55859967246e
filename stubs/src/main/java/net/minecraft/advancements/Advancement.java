// Stand-in for Minecraft's Advancement: only what savev calls; not the real class.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

// Host shape: an id and its criterion names (from data/<ns>/advancements/<path>.json).
public class Advancement {
	private final ResourceLocation id;
	private final List<String> criteria;

	public Advancement(ResourceLocation id, Collection<String> criteria) {
		this.id = id;
		this.criteria = List.copyOf(criteria);
	}

	// host-internal: the criterion names
	public List<String> criteria() {
		return criteria;
	}

	@Override
	public String toString() {
		return "Advancement{" + id + "}";
	}
}
