// Stand-in for Minecraft's AdvancementProgress: only what savev calls; not the real class.
package net.minecraft.advancements;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

// Host shape: one player's progress on one advancement; done when every criterion is granted
// (an advancement without criteria has one implicit criterion, "granted").
public class AdvancementProgress {
	private final List<String> criteria;
	private final Set<String> done = new LinkedHashSet<>();

	public AdvancementProgress(Advancement advancement) {
		this.criteria = advancement.criteria().isEmpty() ? List.of("granted") : advancement.criteria();
	}

	// isDone
	public boolean m_8193_() {
		return done.containsAll(criteria);
	}

	// grantProgress
	public boolean m_8196_(String criterion) {
		return criteria.contains(criterion) && done.add(criterion);
	}

	// revokeProgress
	public boolean m_8209_(String criterion) {
		return done.remove(criterion);
	}

}
