/*
 * Shows a two-pane browser: a list of sources parsed from the menu's JSON string on the left, and
 * the numbered samples of the selected source on the right, with a model preview of that source's
 * entity. During setup the JSON becomes the groups list, both list widgets are built, and
 * reloading the source list selects its first entry. That selection goes through the overridden
 * selection method, which sets selectedGroup and refills the sample list, so clicks and reloads
 * share one path. Preview entities are created once per entity id and reused from a cache.
 */
package net.mcreator.savev.client.gui;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.mcreator.savev.body.BodySampleBrowserMenu;
import net.mcreator.savev.body.BodySampleLibrary;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.registries.ForgeRegistries;

public class BodySampleBrowserScreen extends AbstractContainerScreen<BodySampleBrowserMenu> {
	private static final Gson GSON = new Gson();

	private SourceListWidget sourceList;
	private SampleListWidget sampleList;
	private final List<BodySampleLibrary.BrowserGroup> groups = new ArrayList<>();
	/**
	 * Keyed by entity id; only living entities are stored, so a cached value is never null, and
	 * the local player is never put here.
	 */
	private final Map<String, LivingEntity> previewEntityCache = new HashMap<>();
	/**
	 * Stays null when there are no groups; the labels pass then shows the empty message and skips
	 * the preview.
	 */
	private BodySampleLibrary.BrowserGroup selectedGroup;

	public BodySampleBrowserScreen(BodySampleBrowserMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		this.f_97726_ = 320;
		this.f_97727_ = 212;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		this.loadGroups();
		// Arguments are width 118, height 136, top and bottom at panel y + 46 and + 182, row
		// height 26, and left edge at panel x + 12.
		this.sourceList = new SourceListWidget(this.f_96541_, 118, 136, this.f_97736_ + 46, this.f_97736_ + 182, 26, this.f_97735_ + 12);
		this.sampleList = new SampleListWidget(this.f_96541_, 162, 136, this.f_97736_ + 46, this.f_97736_ + 182, 24, this.f_97735_ + 146);
		this.sampleList.reload(null);
		this.sourceList.reload();
		this.m_142416_(this.sourceList);
		this.m_142416_(this.sampleList);
	}

	private void loadGroups() {
		// Clearing first means a parse failure or a null result leaves the list empty rather than
		// keeping stale groups.
		this.groups.clear();
		try {
			BodySampleLibrary.BrowserGroup[] parsed = GSON.fromJson(this.f_97732_.browserGroupsJson, BodySampleLibrary.BrowserGroup[].class);
			if (parsed != null) {
				for (BodySampleLibrary.BrowserGroup group : parsed) {
					// Null array elements are dropped, so every stored group can be dereferenced
					// safely by the list entries.
					if (group != null)
						this.groups.add(group);
				}
			}
		} catch (JsonSyntaxException ignored) {
		}
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(graphics);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		this.m_280072_(graphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		// Nested fills: a full-size outer rectangle, an inner panel inset by 4 pixels, and two
		// darker boxes (x 10 to 132 and 144 to 310, y 42 to 186) that sit 2 pixels beyond the list
		// areas on the left, right and top, and 4 pixels beyond them on the bottom.
		graphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xF0141417);
		graphics.m_280509_(this.f_97735_ + 4, this.f_97736_ + 4, this.f_97735_ + this.f_97726_ - 4, this.f_97736_ + this.f_97727_ - 4, 0xFF22252A);
		graphics.m_280509_(this.f_97735_ + 10, this.f_97736_ + 42, this.f_97735_ + 132, this.f_97736_ + 186, 0xFF14181C);
		graphics.m_280509_(this.f_97735_ + 144, this.f_97736_ + 42, this.f_97735_ + 310, this.f_97736_ + 186, 0xFF14181C);
	}

	@Override
	protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
		graphics.m_280653_(this.f_96547_, Component.m_237115_("gui.savev.body_sample_browser.title"), this.f_97726_ / 2, 10, 0xFFFFFF);
		graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.savev.body_sample_browser.sources"), 14, 28, 0xD6D6D6, false);
		graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.savev.body_sample_browser.samples"), 148, 28, 0xD6D6D6, false);
		// With nothing selected the status line reads the empty message and the method returns
		// before any preview is drawn.
		if (this.selectedGroup == null) {
			graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.savev.body_sample_browser.empty"), 148, 192, 0xAFAFAF, false);
			return;
		}
		graphics.m_280056_(this.f_96547_, this.selectedGroup.sourceName, 148, 192, 0xFFD78A, false);
		LivingEntity previewEntity = this.getPreviewEntity(this.selectedGroup.sourceEntityId);
		if (previewEntity != null)
			InventoryScreen.m_274545_(graphics, 74, 168, 20, 0.0F, 0.0F, previewEntity);
	}

	private LivingEntity getPreviewEntity(String entityId) {
		// Returns null with no usable id or no client level, since creating an entity needs a
		// level.
		if (entityId == null || entityId.isBlank() || this.f_96541_ == null || this.f_96541_.f_91073_ == null)
			return null;
		// Players are shown using the local player
		if ("minecraft:player".equals(entityId))
			return this.f_96541_.f_91074_;
		if (this.previewEntityCache.containsKey(entityId))
			return this.previewEntityCache.get(entityId);
		// An id with no registered type yields no preview.
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityId));
		if (type == null)
			return null;
		// Only living results are cached; any other entity type makes this method create a new
		// entity on each call and return null.
		if (type.m_20615_(this.f_96541_.f_91073_) instanceof LivingEntity livingEntity) {
			this.previewEntityCache.put(entityId, livingEntity);
			return livingEntity;
		}
		return null;
	}

	private class SourceListWidget extends ObjectSelectionList<SourceEntry> {
		public SourceListWidget(Minecraft mc, int width, int height, int top, int bottom, int itemHeight, int left) {
			super(mc, width, height, top, bottom, itemHeight);
			// The left and right bounds are reassigned after the superclass constructor, so the
			// list covers left to left + width; for the source list that is panel x + 12 to + 130.
			this.f_93393_ = left;
			this.f_93392_ = left + width;
		}

		public void reload() {
			this.m_93516_();
			for (BodySampleLibrary.BrowserGroup group : groups)
				this.m_7085_(new SourceEntry(group));
			if (!this.m_6702_().isEmpty())
				this.m_6987_(this.m_6702_().get(0));
		}

		@Override
		public int m_5759_() {
			// Returns the widget width minus 10: 108 for the source list and 152 for the sample
			// list.
			return this.f_93388_ - 10;
		}

		@Override
		public int m_5756_() {
			// Six pixels in from the right bound, i.e. panel x + 124 for the source list.
			return this.f_93392_ - 6;
		}

		@Override
		public void m_6987_(SourceEntry entry) {
			super.m_6987_(entry);
			BodySampleBrowserScreen.this.selectedGroup = entry == null ? null : entry.group;
			BodySampleBrowserScreen.this.sampleList.reload(BodySampleBrowserScreen.this.selectedGroup);
		}
	}

	private class SourceEntry extends ObjectSelectionList.Entry<SourceEntry> {
		private final BodySampleLibrary.BrowserGroup group;

		public SourceEntry(BodySampleLibrary.BrowserGroup group) {
			this.group = group;
		}

		@Override
		public void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
			// Compares by reference, so highlighting works only because selectedGroup holds the
			// same object as this entry's group.
			boolean selected = BodySampleBrowserScreen.this.selectedGroup == this.group;
			int bg = selected ? 0xFF2C3740 : hovered ? 0xFF202932 : 0xFF151B21;
			graphics.m_280509_(left, top, left + width, top + height - 1, bg);
			graphics.m_280056_(BodySampleBrowserScreen.this.f_96547_, BodySampleBrowserScreen.trim(this.group.sourceName, 13), left + 6, top + 6, 0xFFFFFF, false);
		}

		@Override
		public boolean m_6375_(double mouseX, double mouseY, int button) {
			// Any mouse button selects this entry, and returning true consumes the click.
			BodySampleBrowserScreen.this.sourceList.m_6987_(this);
			return true;
		}

		@Override
		public Component m_142172_() {
			return Component.m_237113_(this.group.sourceName);
		}
	}

	private class SampleListWidget extends ObjectSelectionList<SampleEntry> {
		public SampleListWidget(Minecraft mc, int width, int height, int top, int bottom, int itemHeight, int left) {
			super(mc, width, height, top, bottom, itemHeight);
			this.f_93393_ = left;
			this.f_93392_ = left + width;
		}

		public void reload(BodySampleLibrary.BrowserGroup group) {
			this.m_93516_();
			// A null group leaves the list empty after clearing.
			if (group == null)
				return;
			for (int i = 0; i < group.samples.size(); i++)
				this.m_7085_(new SampleEntry(i + 1, group.samples.get(i)));
		}

		@Override
		public int m_5759_() {
			return this.f_93388_ - 10;
		}

		@Override
		public int m_5756_() {
			return this.f_93392_ - 6;
		}
	}

	private class SampleEntry extends ObjectSelectionList.Entry<SampleEntry> {
		private final int sampleNumber;
		private final BodySampleLibrary.BrowserSample sample;

		public SampleEntry(int sampleNumber, BodySampleLibrary.BrowserSample sample) {
			this.sampleNumber = sampleNumber;
			this.sample = sample;
		}

		@Override
		public void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
			int bg = hovered ? 0xFF202932 : 0xFF151B21;
			graphics.m_280509_(left, top, left + width, top + height - 1, bg);
			String ctLine = "CT1 " + this.sample.technique1 + " | CT2 " + this.sample.technique2;
			// Locale.ROOT keeps a dot as the decimal separator; a cursePowerMax of 12.34 renders
			// as "12.3".
			String statLine = "S" + this.sample.strength + " CE " + String.format(Locale.ROOT, "%.1f", this.sample.cursePowerMax) + " " + this.sample.race;
			// Three text lines sit at offsets 2, 12 and 22 inside the 24-pixel row height.
			graphics.m_280056_(BodySampleBrowserScreen.this.f_96547_, "Sample " + this.sampleNumber, left + 6, top + 2, 0xFFD78A, false);
			graphics.m_280056_(BodySampleBrowserScreen.this.f_96547_, BodySampleBrowserScreen.trim(ctLine, 24), left + 6, top + 12, 0xFFFFFF, false);
			graphics.m_280056_(BodySampleBrowserScreen.this.f_96547_, BodySampleBrowserScreen.trim(statLine, 24), left + 6, top + 22, 0xBFC7D5, false);
		}

		@Override
		public Component m_142172_() {
			return Component.m_237113_("Sample " + this.sampleNumber);
		}
	}

	private static String trim(String text, int max) {
		if (text == null)
			return "";
		// A longer string keeps max - 1 characters plus an ellipsis, so its length equals max: a
		// 16-character name with max 13 becomes 12 characters plus "…". Null becomes an empty
		// string.
		return text.length() > max ? text.substring(0, max - 1) + "…" : text;
	}
}
