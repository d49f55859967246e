// Stand-in for Minecraft's PlayerAdvancements: one player's progress per advancement; not the real class.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
	private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

	public PlayerAdvancements(ServerAdvancementManager manager) {
	}

	// getOrStartProgress
	public synchronized AdvancementProgress m_135996_(Advancement advancement) {
		return progress.computeIfAbsent(advancement, AdvancementProgress::new);
	}

	// award: grants one criterion
	public boolean m_135988_(Advancement advancement, String criterion) {
		return m_135996_(advancement).m_8196_(criterion);
	}

	// revoke: takes one criterion back
	public boolean m_135998_(Advancement advancement, String criterion) {
		return m_135996_(advancement).m_8209_(criterion);
	}
}
