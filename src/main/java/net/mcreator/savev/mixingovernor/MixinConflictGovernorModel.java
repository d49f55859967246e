/*
 * Holds the Gson-mapped manifest of mixin conflict groups and the user's per-group choices, plus
 * static helpers that read and edit a ConflictSelection. A selection stores two things separately:
 * an explicit disabled list and a preferred mixin. disabledMixins reads them as one merged set.
 * The toggle and per-mod edits write the merged result back through applyDisabledMixins, which
 * sets the preferred field only when exactly one candidate is left enabled.
 */
package net.mcreator.savev.mixingovernor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MixinConflictGovernorModel {
	private MixinConflictGovernorModel() {
	}

	public static class ConflictManifest {
		public int version = MixinConflictGovernorConstants.MANIFEST_VERSION;
		public long generatedAtEpochMs;
		public String sourceSummary = "";
		public List<ConflictGroup> conflicts = new ArrayList<>();
	}

	public static class ConflictGroup {
		public String id = "";
		public String targetClass = "";
		public String targetMethod = "";
		public List<MixinCandidate> candidates = new ArrayList<>();

		/**
		 * Drops the package from the target class, e.g. "a.b.Foo" with method "tick" gives "Foo ::
		 * tick".
		 */
		public String title() {
			return shortClassName(targetClass) + " :: " + targetMethod;
		}

		public String subtitle() {
			// The LinkedHashSet collapses candidates with identical signatures and keeps
			// first-seen order.
			Set<String> signatures = new LinkedHashSet<>();
			for (MixinCandidate candidate : candidates)
				signatures.add(candidate.injectorSignature());
			return signatures.isEmpty() ? "No injector metadata" : String.join(" | ", signatures);
		}

		/**
		 * Null and blank mod ids all count together as one "<unknown>" mod.
		 */
		public int distinctModCount() {
			Set<String> mods = new LinkedHashSet<>();
			for (MixinCandidate candidate : candidates)
				mods.add(candidate.modId == null || candidate.modId.isBlank() ? "<unknown>" : candidate.modId);
			return mods.size();
		}
	}

	public static class MixinCandidate {
		public String mixinClass = "";
		public String mixinSimpleName = "";
		public String modId = "";
		public String modDisplayName = "";
		public String configName = "";
		public String declaredIn = "";
		public String injectorMethod = "";
		public String injectorType = "";
		public String atSignature = "";
		/**
		 * A negative ordinal means none; injectorSignature then leaves out the ordinal suffix.
		 */
		public int ordinal = -1;

		public String displayLabel() {
			// Falls back from display name to mod id to "<unknown mod>", and from simple name to
			// the full mixin class.
			String mod = modDisplayName == null || modDisplayName.isBlank() ? modId : modDisplayName;
			if (mod == null || mod.isBlank())
				mod = "<unknown mod>";
			return mod + " - " + (mixinSimpleName == null || mixinSimpleName.isBlank() ? mixinClass : mixinSimpleName);
		}

		public String injectorSignature() {
			// E.g. type "INJECT", at "HEAD", ordinal 2 gives "INJECT @ HEAD [ordinal 2]"; with
			// ordinal -1 it gives "INJECT @ HEAD".
			return injectorType + " @ " + atSignature + (ordinal >= 0 ? " [ordinal " + ordinal + "]" : "");
		}
	}

	public static class UserChoices {
		public int version = MixinConflictGovernorConstants.CHOICES_VERSION;
		public Map<String, ConflictSelection> selections = new LinkedHashMap<>();
	}

	public static class ConflictSelection {
		@SerializedName("disabled_mixins")
		public List<String> disabledMixins = new ArrayList<>();
		/**
		 * When exactly one mixin remains enabled, this holds that mixin; every other
		 * candidate in the group is then treated as disabled.
		 */
		@SerializedName("preferred_mixin")
		public String preferredMixinClass = "";
	}

	/**
	 * With choices present, a missing entry is created and stored, so edits to the returned
	 * selection persist in choices. A null choices yields a detached selection whose edits are not
	 * kept.
	 */
	public static ConflictSelection selectionFor(UserChoices choices, String conflictId) {
		if (choices == null)
			return new ConflictSelection();
		return choices.selections.computeIfAbsent(conflictId, key -> new ConflictSelection());
	}

	public static boolean isMixinEnabled(ConflictGroup group, ConflictSelection selection, String mixinClass) {
		return !disabledMixins(group, selection).contains(mixinClass);
	}

	/**
	 * The merged set holds the non-blank explicit entries plus, when a preferred class is set and
	 * a group is given, every other candidate in the group. A null selection gives an empty set,
	 * meaning all mixins are enabled.
	 */
	public static Set<String> disabledMixins(ConflictGroup group, ConflictSelection selection) {
		LinkedHashSet<String> disabled = new LinkedHashSet<>();
		if (selection == null || selection.disabledMixins == null)
			return disabled;
		for (String disabledMixin : selection.disabledMixins) {
			if (disabledMixin != null && !disabledMixin.isBlank())
				disabled.add(disabledMixin);
		}
		if (group != null && selection.preferredMixinClass != null && !selection.preferredMixinClass.isBlank()) {
			for (MixinCandidate candidate : group.candidates) {
				if (!Objects.equals(candidate.mixinClass, selection.preferredMixinClass))
					disabled.add(candidate.mixinClass);
			}
		}
		return disabled;
	}

	public static void setOnlyMixinEnabled(ConflictGroup group, ConflictSelection selection, String mixinClass) {
		// Keeps both stored fields consistent: preferred names the survivor, and the explicit list
		// names every other candidate. Requires a non-null group, selection and list.
		selection.preferredMixinClass = mixinClass == null ? "" : mixinClass;
		selection.disabledMixins.clear();
		for (MixinCandidate candidate : group.candidates) {
			if (!Objects.equals(candidate.mixinClass, mixinClass))
				selection.disabledMixins.add(candidate.mixinClass);
		}
	}

	public static void setAllEnabled(ConflictSelection selection) {
		selection.preferredMixinClass = "";
		selection.disabledMixins.clear();
	}

	/**
	 * Toggle a single mixin's disabled state. Multiple mixins may be disabled in the
	 * same group; callers that need "only one enabled" semantics should use
	 * {@link #setOnlyMixinEnabled} instead.
	 */
	public static void toggleMixin(ConflictGroup group, ConflictSelection selection, String mixinClass) {
		// Starts from the merged set, so disables implied by the preferred field become explicit
		// before one entry is flipped by remove-else-add.
		LinkedHashSet<String> disabled = new LinkedHashSet<>(disabledMixins(group, selection));
		if (!disabled.remove(mixinClass))
			disabled.add(mixinClass);
		applyDisabledMixins(group, selection, disabled);
	}

	/** Enable or disable every mixin attributed to the given mod id. */
	public static void setModEnabled(ConflictGroup group, ConflictSelection selection, String modId, boolean enabled) {
		LinkedHashSet<String> disabled = new LinkedHashSet<>(disabledMixins(group, selection));
		if (group != null) {
			for (MixinCandidate candidate : group.candidates) {
				// Both ids are normalized, so a null or blank argument matches every candidate
				// without a mod id.
				if (!Objects.equals(normalizeModId(candidate.modId), normalizeModId(modId)))
					continue;
				if (enabled)
					disabled.remove(candidate.mixinClass);
				else
					disabled.add(candidate.mixinClass);
			}
		}
		applyDisabledMixins(group, selection, disabled);
	}

	/** Aggregated enable/disable state for each mod id in the group. */
	public static Map<String, Boolean> modStates(ConflictGroup group, ConflictSelection selection) {
		LinkedHashMap<String, Boolean> states = new LinkedHashMap<>();
		if (group == null)
			return states;
		for (MixinCandidate candidate : group.candidates) {
			String modId = normalizeModId(candidate.modId);
			// The merged disabled set is rebuilt for each candidate, so the work grows with the
			// square of the candidate count.
			boolean enabled = isMixinEnabled(group, selection, candidate.mixinClass);
			// A mod is considered enabled if it contributes at least one enabled mixin.
			states.merge(modId, enabled, Boolean::logicalOr);
		}
		return states;
	}

	private static void applyDisabledMixins(ConflictGroup group, ConflictSelection selection, Set<String> disabled) {
		// Derives the preferred field from the new set, then replaces the stored list with a fresh
		// copy. With candidates A, B, C and disabled {A, B}, preferred becomes C; with disabled
		// {A}, it becomes "".
		selection.preferredMixinClass = resolvePreferredMixin(group, disabled);
		selection.disabledMixins = new ArrayList<>(disabled);
	}

	private static String resolvePreferredMixin(ConflictGroup group, Set<String> disabled) {
		String remaining = "";
		int enabledCount = 0;
		// Requires a non-null group; only candidates absent from the disabled set are counted.
		for (MixinCandidate candidate : group.candidates) {
			if (!disabled.contains(candidate.mixinClass)) {
				remaining = candidate.mixinClass;
				enabledCount++;
			}
		}
		// Zero or several enabled candidates both give "", so no preferred mixin is recorded.
		return enabledCount == 1 ? remaining : "";
	}

	private static String shortClassName(String className) {
		if (className == null || className.isBlank())
			return "<unknown>";
		int lastDot = className.lastIndexOf('.');
		// E.g. "a.b.Foo" gives "Foo"; a name without dots is returned whole.
		return lastDot >= 0 ? className.substring(lastDot + 1) : className;
	}

	private static String normalizeModId(String modId) {
		// This "unknown_mod" key differs from the "<unknown>" key that distinctModCount uses.
		return modId == null || modId.isBlank() ? "unknown_mod" : modId;
	}
}
