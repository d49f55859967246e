// Stand-in for Minecraft's ItemCooldowns: only what savev calls; not the real class.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
	private final Map<Item, int[]> cooldowns = new HashMap<>(); // item -> {start tick, end tick}
	private int tickCount;

	// isOnCooldown
	public synchronized boolean m_41519_(Item item) {
		return m_41521_(item, 0.0F) > 0.0F;
	}

	// getCooldownPercent
	public synchronized float m_41521_(Item item, float partialTick) {
		int[] c = cooldowns.get(item);
		if (c == null)
			return 0.0F;
		float total = c[1] - c[0];
		float left = c[1] - (tickCount + partialTick);
		return Math.max(0.0F, Math.min(1.0F, left / total));
	}

	// addCooldown
	public synchronized void m_41524_(Item item, int ticks) {
		cooldowns.put(item, new int[] { tickCount, tickCount + ticks });
	}

	// host: the owner's tick (the player ticks it)
	public synchronized void tick() {
		tickCount++;
		cooldowns.values().removeIf(c -> c[1] <= tickCount);
	}
}
