/*
 * Two-pane screen for editing per-conflict mixin choices. The left pane is a searchable list of
 * conflict groups sorted by title, and the right pane shows the selected group's details and its
 * candidate mixins, five per page, each with a toggle button and a Keep Only button. All widgets
 * come from three state fields: searchQuery, selectedConflict and candidatePage. Every search
 * edit, selection, page turn or choice change rewrites state and calls buildWidgets, which throws
 * away and re-creates every widget. Choices are saved after each change and again on close, which
 * returns to the parent screen. Rendering recomputes the filtered lists each frame.
 */
package net.mcreator.savev.mixingovernor.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.mcreator.savev.mixingovernor.MixinConflictGovernorIO;
import net.mcreator.savev.mixingovernor.MixinConflictGovernorModel;
import net.mcreator.savev.mixingovernor.MixinConflictGovernorRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MixinConflictGovernorConfigScreen extends Screen {
	private static final int PAGE_SIZE = 5;
	private final Screen parent;
	private MixinConflictGovernorModel.ConflictManifest manifest;
	private MixinConflictGovernorModel.UserChoices choices;
	private ConflictList conflictList;
	private MixinConflictGovernorModel.ConflictGroup selectedConflict;
	private int candidatePage;
	private String searchQuery = "";
	/**
	 * Set by typing in the search box, so the box that replaces it on rebuild takes focus again
	 * and typing is not interrupted.
	 */
	private boolean searchFocused;
	/**
	 * Holds the toggle and Keep Only buttons of the current page, two per row.
	 */
	private final List<Button> candidateButtons = new ArrayList<>();

	public MixinConflictGovernorConfigScreen(Screen parent) {
		super(Component.m_237113_("Mixin Conflict Governor"));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		// Refreshes and reloads from disk on each call, then rewrites the readable copy, so the
		// screen never edits stale choices; the page starts again at zero.
		MixinConflictGovernorRuntime.refreshManifest();
		manifest = MixinConflictGovernorIO.loadManifest();
		choices = MixinConflictGovernorIO.loadChoices(manifest);
		MixinConflictGovernorIO.writeReadableChoices(manifest, choices);
		candidatePage = 0;
		buildWidgets();
	}

	/**
	 * Rebuilds every widget from the state fields, so every button handler just changes state and
	 * calls this again.
	 */
	private void buildWidgets() {
		m_169413_();
		// Left pane width is a third of the screen clamped to 190..270; a 900-wide screen gives
		// 300, so 270, and a 480-wide screen gives 160, so 190.
		int leftWidth = Math.max(190, Math.min(270, this.f_96543_ / 3));
		// The old list's scroll offset is read before the list is replaced and restored after its
		// entries are added, so rebuilds do not jump back to the top.
		double scrollAmount = conflictList == null ? 0.0 : conflictList.m_93517_();
		conflictList = new ConflictList(this.f_96541_, leftWidth, this.f_96544_, 58, this.f_96544_ - 48, 26);
		this.m_142416_(conflictList);
		List<MixinConflictGovernorModel.ConflictGroup> visibleConflicts = filteredConflicts();
		// Keeps the current selection while the search still shows it; otherwise falls back to the
		// first visible group, or null when nothing matches.
		if (selectedConflict == null || !visibleConflicts.contains(selectedConflict)) {
			selectedConflict = visibleConflicts.isEmpty() ? null : visibleConflicts.get(0);
		}
		for (MixinConflictGovernorModel.ConflictGroup group : visibleConflicts) {
			conflictList.addConflict(group);
		}
		conflictList.syncSelection(selectedConflict);
		conflictList.m_93410_(scrollAmount);

		EditBox searchBox = new EditBox(this.f_96547_, 16, 34, leftWidth - 20, 18, Component.m_237113_("Search conflicts"));
		searchBox.m_94199_(80);
		searchBox.m_94144_(searchQuery);
		searchBox.m_257771_(Component.m_237113_("Search..."));
		// Each keystroke resets to the first page and rebuilds the whole screen, including this
		// box, so the text is carried over through searchQuery.
		searchBox.m_94151_(value -> {
			searchQuery = value == null ? "" : value;
			candidatePage = 0;
			searchFocused = true;
			buildWidgets();
		});
		this.m_142416_(searchBox);
		if (searchFocused) {
			searchBox.m_93692_(true);
			this.m_7522_(searchBox);
		}

		this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), button -> this.m_7379_())
				.m_252987_(this.f_96543_ - 90, this.f_96544_ - 28, 72, 20).m_253136_());

		if (selectedConflict != null) {
			// Pulls the page back into range after a search shrinks the candidate list; on page 2
			// with 7 candidates there are 2 pages, so it becomes page 1. totalCandidatePages is at
			// least 1, so the page never goes negative.
			candidatePage = Math.min(candidatePage, totalCandidatePages() - 1);
			int rightLeft = conflictList.getRight() + 16;
			int rightRight = this.f_96543_ - 18;
			int pageTextWidth = 58;
			int nextX = rightRight - 22;
			int prevX = nextX - 24;
			// Enable All takes the room left of the page label and arrows, clamped to 72..90
			// pixels.
			int enableWidth = Math.min(90, Math.max(72, prevX - rightLeft - pageTextWidth - 12));
			this.m_142416_(Button.m_253074_(Component.m_237113_("Enable All"), button -> {
				MixinConflictGovernorModel.setAllEnabled(selectionForSelected());
				saveChoices();
				buildWidgets();
			}).m_252987_(rightLeft, 34, enableWidth, 20).m_253136_());
			// Captured by the arrow handlers; every click rebuilds, so the count they see is
			// always from the latest build.
			int totalPages = totalCandidatePages();
			Button previousButton = this.m_142416_(Button.m_253074_(Component.m_237113_("<"), button -> {
				candidatePage = Math.max(0, candidatePage - 1);
				buildWidgets();
			}).m_252987_(prevX, 34, 20, 20).m_253136_());
			// Set from whether an earlier page exists; the next arrow below uses whether a later
			// page exists.
			previousButton.f_93623_ = totalPages > 1 && candidatePage > 0;
			Button nextButton = this.m_142416_(Button.m_253074_(Component.m_237113_(">"), button -> {
				candidatePage = Math.min(totalPages - 1, candidatePage + 1);
				buildWidgets();
			}).m_252987_(nextX, 34, 20, 20).m_253136_());
			nextButton.f_93623_ = totalPages > 1 && candidatePage < totalPages - 1;
		}
		rebuildCandidateButtons();
	}

	/**
	 * Lays out one row per candidate on the current page, 48 pixels apart from y 112. Keep Only
	 * sits at the right edge and the 64-wide toggle sits 6 pixels to its left; page 1 shows
	 * candidates 5 to 9.
	 */
	private void rebuildCandidateButtons() {
		candidateButtons.clear();
		if (selectedConflict == null) {
			return;
		}
		MixinConflictGovernorModel.ConflictSelection selection = selectionForSelected();
		int rightLeft = conflictList.getRight() + 16;
		int rightRight = this.f_96543_ - 18;
		int top = 112;
		int toggleWidth = 64;
		int onlyWidth = 70;
		int gap = 6;
		int onlyX = rightRight - onlyWidth;
		int toggleX = onlyX - gap - toggleWidth;
		int startIndex = candidatePage * PAGE_SIZE;
		List<MixinConflictGovernorModel.MixinCandidate> candidates = visibleCandidates();
		int endIndex = Math.min(candidates.size(), startIndex + PAGE_SIZE);
		for (int index = startIndex; index < endIndex; index++) {
			MixinConflictGovernorModel.MixinCandidate candidate = candidates.get(index);
			int rowY = top + (index - startIndex) * 48;
			// The label shows the state at build time; the handler toggles, saves and rebuilds so
			// the label refreshes.
			Button toggleButton = Button.m_253074_(Component.m_237113_(
					MixinConflictGovernorModel.isMixinEnabled(selectedConflict, selection, candidate.mixinClass)
							? "Enabled"
							: "Disabled"), button -> {
						// The selection is looked up again at click time rather than reusing the
						// one captured when the button was built.
						MixinConflictGovernorModel.toggleMixin(selectedConflict, selectionForSelected(), candidate.mixinClass);
						saveChoices();
						buildWidgets();
					}).m_252987_(toggleX, rowY, toggleWidth, 20).m_253136_();
			Button onlyButton = Button.m_253074_(Component.m_237113_("Keep Only"), button -> {
				MixinConflictGovernorModel.setOnlyMixinEnabled(selectedConflict, selectionForSelected(), candidate.mixinClass);
				saveChoices();
				buildWidgets();
			}).m_252987_(onlyX, rowY, onlyWidth, 20).m_253136_();
			candidateButtons.add(this.m_142416_(toggleButton));
			candidateButtons.add(this.m_142416_(onlyButton));
		}
	}

	/**
	 * Needs a non-null selectedConflict; callers check this first.
	 */
	private MixinConflictGovernorModel.ConflictSelection selectionForSelected() {
		return MixinConflictGovernorModel.selectionFor(choices, selectedConflict.id);
	}

	private int totalCandidatePages() {
		// Rounds up by adding PAGE_SIZE minus one: 11 candidates give (11 + 4) / 5 = 3 pages, and
		// 0 candidates still give 1 page.
		return selectedConflict == null ? 1 : Math.max(1, (visibleCandidates().size() + PAGE_SIZE - 1) / PAGE_SIZE);
	}

	/**
	 * A blank query keeps every group; either way the result is a new list sorted by title,
	 * ignoring case.
	 */
	private List<MixinConflictGovernorModel.ConflictGroup> filteredConflicts() {
		String query = normalizedSearch();
		List<MixinConflictGovernorModel.ConflictGroup> groups = new ArrayList<>();
		for (MixinConflictGovernorModel.ConflictGroup group : manifest.conflicts) {
			if (!query.isEmpty() && !conflictMatches(group, query)) {
				continue;
			}
			groups.add(group);
		}
		groups.sort(Comparator.comparing(MixinConflictGovernorModel.ConflictGroup::title,
				String.CASE_INSENSITIVE_ORDER));
		return groups;
	}

	private List<MixinConflictGovernorModel.MixinCandidate> visibleCandidates() {
		List<MixinConflictGovernorModel.MixinCandidate> candidates = new ArrayList<>();
		if (selectedConflict == null) {
			return candidates;
		}
		String query = normalizedSearch();
		for (MixinConflictGovernorModel.MixinCandidate candidate : selectedConflict.candidates) {
			// A candidate is dropped only if neither it nor its group's title, subtitle or target
			// class matches. A search that matched the group by its own text therefore lists all
			// of its candidates.
			if (!query.isEmpty() && !candidateMatches(candidate, query)
					&& !containsIgnoreCase(selectedConflict.title(), query)
					&& !containsIgnoreCase(selectedConflict.subtitle(), query)
					&& !containsIgnoreCase(selectedConflict.targetClass, query)) {
				continue;
			}
			candidates.add(candidate);
		}
		// Sorted by label, with ties broken by mixin class, so the page order is stable between
		// rebuilds.
		candidates.sort(Comparator.comparing(MixinConflictGovernorModel.MixinCandidate::displayLabel,
						String.CASE_INSENSITIVE_ORDER)
				.thenComparing(item -> item.mixinClass, String.CASE_INSENSITIVE_ORDER));
		return candidates;
	}

	private boolean conflictMatches(MixinConflictGovernorModel.ConflictGroup group, String query) {
		if (containsIgnoreCase(group.title(), query) || containsIgnoreCase(group.subtitle(), query)
				|| containsIgnoreCase(group.targetClass, query)) {
			return true;
		}
		for (MixinConflictGovernorModel.MixinCandidate candidate : group.candidates) {
			if (candidateMatches(candidate, query)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches if any of the six candidate fields contains the query; null fields never match.
	 */
	private boolean candidateMatches(MixinConflictGovernorModel.MixinCandidate candidate, String query) {
		return containsIgnoreCase(candidate.displayLabel(), query)
				|| containsIgnoreCase(candidate.mixinClass, query)
				|| containsIgnoreCase(candidate.modId, query)
				|| containsIgnoreCase(candidate.configName, query)
				|| containsIgnoreCase(candidate.injectorMethod, query)
				|| containsIgnoreCase(candidate.injectorSignature(), query);
	}

	private String normalizedSearch() {
		// Trimmed and lower-cased with Locale.ROOT, the same locale containsIgnoreCase uses, so
		// both sides fold the same way whatever the system locale.
		return searchQuery == null ? "" : searchQuery.trim().toLowerCase(Locale.ROOT);
	}

	/**
	 * A null value never matches, and an empty query matches any non-null value because every
	 * string contains the empty string.
	 */
	private static boolean containsIgnoreCase(String value, String query) {
		return value != null && value.toLowerCase(Locale.ROOT).contains(query);
	}

	/**
	 * Text wider than maxWidth is cut to the width left after reserving room for "...", then "..."
	 * is appended; a maxWidth of zero or less draws nothing.
	 */
	private void drawTrimmedString(GuiGraphics graphics, String text, int x, int y, int maxWidth, int color) {
		if (maxWidth <= 0) {
			return;
		}
		String visible = this.f_96547_.m_92895_(text) <= maxWidth ? text
				: this.f_96547_.m_92834_(text, Math.max(0, maxWidth - this.f_96547_.m_92895_("..."))) + "...";
		graphics.m_280614_(this.f_96547_, Component.m_237113_(visible), x, y, color, false);
	}

	private void saveChoices() {
		MixinConflictGovernorIO.saveChoices(choices);
	}

	@Override
	public void m_7379_() {
		// Saves again on close, so choices are written even if no change handler saved them.
		saveChoices();
		this.f_96541_.m_91152_(parent);
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(graphics);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		graphics.m_280614_(this.f_96547_, this.f_96539_, 16, 12, 0xFFFFFF, false);
		drawTrimmedString(graphics,
				"Detection and per-conflict choices are loaded in MCreator/Forge. Restart is still required after changing choices.",
				16, this.f_96544_ - 44, this.f_96543_ - 120, 0xD0C0A0);
		drawTrimmedString(graphics,
				"Hard limit: a normal MCreator mod jar cannot self-bootstrap as an early launch plugin, so cross-mod suppression remains partial.",
				16, this.f_96544_ - 32, this.f_96543_ - 120, 0xB09090);

		int rightLeft = conflictList.getRight() + 16;
		graphics.m_280614_(this.f_96547_, Component.m_237113_("Conflict Groups"), 20, 18, 0xFFE2B8, false);
		// Shows how many groups the search keeps out of all groups in the manifest.
		graphics.m_280614_(this.f_96547_, Component.m_237113_("Showing: " + filteredConflicts().size() + "/" + manifest.conflicts.size()),
				20, this.f_96544_ - 58, 0xC8BEA7, false);
		// Reached only when the search hides every group or the manifest has none.
		if (selectedConflict == null) {
			graphics.m_280614_(this.f_96547_, Component.m_237113_(
					"No detected mixin conflict groups. Launch once with your full mod set, then reopen this screen."),
					rightLeft, 64, 0xFFFFFF, false);
			return;
		}

		MixinConflictGovernorModel.ConflictSelection selection = selectionForSelected();
		int rightRight = this.f_96543_ - 18;
		int textWidth = rightRight - rightLeft;
		drawTrimmedString(graphics, selectedConflict.title(), rightLeft, 62, textWidth, 0xFFE2B8);
		drawTrimmedString(graphics, selectedConflict.subtitle(), rightLeft, 76, textWidth, 0xC8BEA7);
		drawTrimmedString(graphics, "Target class: " + selectedConflict.targetClass, rightLeft, 90, textWidth, 0xA8C9FF);
		graphics.m_280614_(this.f_96547_, Component.m_237113_("Page " + (candidatePage + 1) + "/" + totalCandidatePages()),
				rightRight - 104, 39, 0xD6D6D6, false);

		int startIndex = candidatePage * PAGE_SIZE;
		List<MixinConflictGovernorModel.MixinCandidate> candidates = visibleCandidates();
		int endIndex = Math.min(candidates.size(), startIndex + PAGE_SIZE);
		// The page label above is still drawn, showing Page 1/1 for an empty match.
		if (candidates.isEmpty()) {
			graphics.m_280614_(this.f_96547_, Component.m_237113_("No mixins match this search."), rightLeft, 116, 0xFFFFFF, false);
			return;
		}
		for (int index = startIndex; index < endIndex; index++) {
			MixinConflictGovernorModel.MixinCandidate candidate = candidates.get(index);
			int rowY = 116 + (index - startIndex) * 48;
			boolean enabled = MixinConflictGovernorModel.isMixinEnabled(selectedConflict, selection, candidate.mixinClass);
			// Row background is tinted by state at low alpha; the green-leaning tint is for
			// enabled and the red-leaning tint for disabled.
			graphics.m_280509_(rightLeft - 4, rowY - 4, this.f_96543_ - 20, rowY + 36, enabled ? 0x401D2E1D : 0x402E1D1D);
			// Reserves 140 pixels on the right, the 64-wide toggle plus the 6-pixel gap plus the
			// 70-wide Keep Only button, so row text stops before the buttons.
			int actionLeft = rightRight - 140;
			int rowTextWidth = actionLeft - rightLeft - 8;
			drawTrimmedString(graphics, candidate.displayLabel(), rightLeft, rowY, rowTextWidth, 0xFFFFFF);
			drawTrimmedString(graphics, candidate.injectorMethod + "  [" + candidate.configName + "]", rightLeft,
					rowY + 12, rowTextWidth, 0xC8BEA7);
			drawTrimmedString(graphics, candidate.injectorSignature(), rightLeft, rowY + 24, rowTextWidth, 0xA8C9FF);
			graphics.m_280614_(this.f_96547_, Component.m_237113_(enabled ? "On" : "Off"), actionLeft, rowY + 24,
					enabled ? 0xA8E0A8 : 0xE0A8A8, false);
		}
	}

	/**
	 * Switching groups always starts at the first page of candidates.
	 */
	private void setSelectedConflict(MixinConflictGovernorModel.ConflictGroup conflict) {
		selectedConflict = conflict;
		candidatePage = 0;
		buildWidgets();
	}

	private final class ConflictList extends ObjectSelectionList<ConflictEntry> {
		private ConflictList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
			super(minecraft, width, height, top, bottom, itemHeight);
			this.m_93507_(12);
		}

		/**
		 * Matches by group id and stops at the first hit; a null selection leaves the list
		 * untouched.
		 */
		private void syncSelection(MixinConflictGovernorModel.ConflictGroup selected) {
			if (selected == null) {
				return;
			}
			for (ConflictEntry entry : this.m_6702_()) {
				if (entry.group.id.equals(selected.id)) {
					this.m_6987_(entry);
					break;
				}
			}
		}

		private void addConflict(MixinConflictGovernorModel.ConflictGroup group) {
			super.m_7085_(new ConflictEntry(group));
		}

		@Override
		public int m_5759_() {
			return this.f_93388_ - 12;
		}
	}

	/**
	 * One row per conflict group, showing its title and its mixin and mod counts. The row is
	 * highlighted when it is the exact group object that is selected.
	 */
	private final class ConflictEntry extends ObjectSelectionList.Entry<ConflictEntry> {
		private final MixinConflictGovernorModel.ConflictGroup group;

		private ConflictEntry(MixinConflictGovernorModel.ConflictGroup group) {
			this.group = group;
		}

		@Override
		public void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX,
				int mouseY, boolean hovered, float partialTick) {
			int color = group == selectedConflict ? 0xFFE2B8 : 0xFFFFFF;
			drawTrimmedString(graphics, group.title(), left + 4, top + 2, width - 10, color);
			drawTrimmedString(graphics, group.candidates.size() + " mixins / " + group.distinctModCount() + " mods",
					left + 4, top + 14, width - 10, 0xC8BEA7);
		}

		@Override
		public boolean m_6375_(double mouseX, double mouseY, int button) {
			// Only the primary button selects a group and rebuilds; other buttons are left
			// unhandled.
			if (button == 0) {
				setSelectedConflict(group);
				return true;
			}
			return false;
		}

		@Override
		public Component m_142172_() {
			return Component.m_237113_(group.title());
		}
	}
}
