/*
 * Container screen that shows a pending body sample and an optional generated preview, both read
 * from its BodySampleMenu. It lets the player type a name and sends each button press to the
 * server as a BodySampleActionMessage with a numeric action code. The constructor reads the
 * preview flags from the menu to pick the panel height. m_7856_ re-reads the sample and preview
 * body, then places the name box and buttons below getPreviewBottomY. m_280003_ draws labels at
 * the same fixed offsets, so computeHeight, getPreviewBottomY and the widget positions must be
 * changed together. m_181908_ re-enables the initiate button only while the name field holds
 * non-blank text.
 */
package net.mcreator.savev.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.body.BodySampleLibrary;
import net.mcreator.savev.body.BodySampleMenu;
import net.mcreator.savev.network.BodySampleActionMessage;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class BodySampleScreen extends AbstractContainerScreen<BodySampleMenu> {
	/**
	 * Both flags are fixed at construction and decide the panel height and where the initiate and
	 * discard buttons sit.
	 */
	private final boolean showPreview;
	private final boolean canReroll;

	private EditBox nameBox;
	private Button initiateButton;
	private Button rerollButton;
	/**
	 * Both fields are refreshed from the menu at the start of m_7856_, so widgets built there and
	 * the label drawing use the same data.
	 */
	private BodySampleLibrary.BodySample pendingSample;
	private BodySampleLibrary.GeneratedBody previewBody;
	private final List<Button> twinButtons = new ArrayList<>();

	public BodySampleScreen(BodySampleMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		this.previewBody = menu.getPreviewBody();
		this.canReroll = menu.canReroll;
		this.showPreview = menu.hasVisiblePreview();
		// 248 is the panel width that the background fill uses and that the title is centred on
		// (248 / 2 = 124).
		this.f_97726_ = 248;
		// computeHeight reads showPreview, canReroll and previewBody through showTwinControls, so
		// it must run after those three fields are assigned above.
		this.f_97727_ = computeHeight();
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		this.pendingSample = this.f_97732_.getPendingSample();
		this.previewBody = this.f_97732_.getPreviewBody();

		// Rows stack 18 then 24 px apart from the preview bottom; with no preview, for example,
		// 118 gives a name row at 136, a utility row at 160 and an action row at 184 inside a
		// 214-high panel.
		int contentBottom = getPreviewBottomY();
		int nameY = contentBottom + 18;
		int utilityButtonY = nameY + 24;
		int actionButtonY = utilityButtonY + 24;

		this.nameBox = new EditBox(this.f_96547_, this.f_97735_ + 24, this.f_97736_ + nameY, 200, 18, Component.m_237115_("gui.savev.body_sample.name_hint"));
		this.nameBox.m_94199_(32);
		if (this.pendingSample != null && this.pendingSample.sourceName != null) {
			String defaultName = this.pendingSample.sourceName.trim();
			// The trimmed source name is prefilled only when it is non-empty and is not just a
			// pair of double or single quotes.
			if (!defaultName.isEmpty() && !"\"\"".equals(defaultName) && !"''".equals(defaultName)) {
				this.nameBox.m_94144_(defaultName);
			}
		}
		this.m_142416_(this.nameBox);

		// Action codes used in this screen: 0 view samples, 3 view variables, 4 reroll, 1 initiate
		// with the typed name, 2 discard, and 5 twin choice carrying a mode string.
		this.m_142416_(Button.m_253074_(Component.m_237115_("gui.savev.body_sample.view_samples"), button -> {
			SavevMod.PACKET_HANDLER.sendToServer(new BodySampleActionMessage(0, ""));
		}).m_252987_(this.f_97735_ + 24, this.f_97736_ + utilityButtonY, 92, 20).m_253136_());
		this.m_142416_(Button.m_253074_(Component.m_237115_("gui.savev.body_sample.view_variables"), button -> {
			SavevMod.PACKET_HANDLER.sendToServer(new BodySampleActionMessage(3, ""));
		}).m_252987_(this.f_97735_ + 132, this.f_97736_ + utilityButtonY, 92, 20).m_253136_());

		this.rerollButton = this.m_142416_(Button.m_253074_(Component.m_237115_("gui.savev.body_sample.reroll"), button -> {
			SavevMod.PACKET_HANDLER.sendToServer(new BodySampleActionMessage(4, ""));
		}).m_252987_(this.f_97735_ + 24, this.f_97736_ + actionButtonY, 92, 20).m_253136_());
		// The reroll button is always added; only its f_93624_ flag follows canReroll.
		this.rerollButton.f_93624_ = this.canReroll;

		// Twin buttons exist only when a preview with twins is shown, which is also the case where
		// getPreviewBottomY leaves room down to 246.
		if (showTwinControls()) {
			addTwinButtons();
		}

		// When a preview is shown with reroll, reroll holds x 24 on the action row, so initiate
		// moves to x 132; otherwise it takes x 24.
		this.initiateButton = this.m_142416_(Button.m_253074_(Component.m_237115_("gui.savev.body_sample.initiate"), button -> {
			SavevMod.PACKET_HANDLER.sendToServer(new BodySampleActionMessage(1, this.nameBox.m_94155_()));
		}).m_252987_(this.f_97735_ + (this.showPreview && this.canReroll ? 132 : 24), this.f_97736_ + actionButtonY, 92, 20).m_253136_());

		// Both branches of the x choice yield 132, so discard is always at x 132; it drops one row
		// only when a preview with reroll is shown, because initiate then occupies x 132 on the
		// action row.
		this.m_142416_(Button.m_253074_(Component.m_237115_("gui.savev.body_sample.discard"), button -> {
			SavevMod.PACKET_HANDLER.sendToServer(new BodySampleActionMessage(2, ""));
		}).m_252987_(this.f_97735_ + (this.showPreview && this.canReroll || !this.showPreview ? 132 : 132),
			this.f_97736_ + (this.showPreview && this.canReroll ? actionButtonY + 24 : actionButtonY), 92, 20).m_253136_());
	}

	@Override
	public void m_181908_() {
		super.m_181908_();
		this.nameBox.m_94120_();
		// Recomputed on every call from the trimmed text, so a whitespace-only name keeps
		// initiate's f_93623_ false until real text is typed.
		this.initiateButton.f_93623_ = !this.nameBox.m_94155_().trim().isEmpty();
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Swallow the inventory key while typing so the screen does not close
		if (this.nameBox != null && this.nameBox.m_93696_() && this.f_96541_ != null && this.f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode)) {
			return true;
		}
		return super.m_7933_(keyCode, scanCode, modifiers);
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
		guiGraphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xF0141417);
		guiGraphics.m_280509_(this.f_97735_ + 4, this.f_97736_ + 4, this.f_97735_ + this.f_97726_ - 4, this.f_97736_ + this.f_97727_ - 4, 0xFF22252A);
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		guiGraphics.m_280653_(this.f_96547_, Component.m_237115_("gui.savev.body_sample.title"), this.f_97726_ / 2, 10, 0xFFFFFF);
		// previewCount comes straight from the menu and is passed as the argument of the count
		// translation.
		guiGraphics.m_280614_(this.f_96547_, Component.m_237110_("gui.savev.body_sample.count", this.f_97732_.previewCount), 16, 28, 0xD6D6D6, false);
		guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.savev.body_sample.pending"), 16, 44, 0xA8C9FF, false);

		// Pending lines start at y 58, 12 px apart; five lines end by 106, above the preview
		// header at 118.
		String[] pendingLines = buildPendingLines();
		for (int i = 0; i < pendingLines.length; i++) {
			guiGraphics.m_280056_(this.f_96547_, pendingLines[i], 16, 58 + i * 12, 0xE7E7E7, false);
		}

		if (showPreview) {
			guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.savev.body_sample.preview"), 16, 118, 0xFFD78A, false);
			// Preview lines start at 132; the five twin lines end at 180, leaving the twins header
			// at 194, sacrifice mode at 206 and the twin buttons from 220.
			String[] previewLines = buildPreviewLines();
			for (int i = 0; i < previewLines.length; i++) {
				guiGraphics.m_280056_(this.f_96547_, previewLines[i], 16, 132 + i * 12, 0xF4E2B8, false);
			}
			if (showTwinControls()) {
				guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.savev.body_sample.twins"), 16, 194, 0xFFB7B7, false);
				if (this.previewBody != null && this.previewBody.isSacrificeMode()) {
					guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.savev.body_sample.sacrifice_mode"), 16, 206, 0xFFDBA8, false);
				}
			}
		}

		// Uses the same getPreviewBottomY() + 18 as the name box, so the label stays level with
		// the field.
		guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.savev.body_sample.name"), 16, getPreviewBottomY() + 18, 0xD6D6D6, false);
	}

	/**
	 * Returns one placeholder line when there is no pending sample, otherwise five lines; curse
	 * power is shown to one decimal only when positive (12.345 shows as 12.3), and zero or less
	 * shows the n/a text.
	 */
	private String[] buildPendingLines() {
		if (this.pendingSample == null) {
			return new String[] {I18n.m_118938_("gui.savev.body_sample.pending_none")};
		}
		return new String[] {
			this.pendingSample.sourceName,
			I18n.m_118938_("gui.savev.body_sample.line.str_ce",
				this.pendingSample.strength,
				this.pendingSample.cursePowerMax > 0.0D
					? String.format(Locale.ROOT, "%.1f", this.pendingSample.cursePowerMax)
					: I18n.m_118938_("gui.savev.body_sample.na")),
			I18n.m_118938_("gui.savev.body_sample.line.race", this.pendingSample.raceLabel()),
			I18n.m_118938_("gui.savev.body_sample.line.techniques", this.pendingSample.technique1, this.pendingSample.technique2),
			I18n.m_118938_("gui.savev.body_sample.line.trait", this.pendingSample.trait.isBlank() ? I18n.m_118938_("gui.savev.body_sample.none") : this.pendingSample.trait)
		};
	}

	/**
	 * With twins, the first line gives the twin choice, then each twin gets a strength/level line
	 * and a curse power/health line that pair the twin's value with the body's; a missing twin
	 * shows "-" through valueOrDash.
	 */
	private String[] buildPreviewLines() {
		if (!this.showPreview || this.previewBody == null) {
			return new String[0];
		}
		if (this.previewBody.hasTwins) {
			return new String[] {
				I18n.m_118938_("gui.savev.body_sample.choice_line", describeTwinMode(this.previewBody)),
				I18n.m_118938_("gui.savev.body_sample.twin_line.str_pl",
					I18n.m_118938_("gui.savev.body_sample.left_label"),
					valueOrDash(this.previewBody.leftTwin == null ? null : Integer.toString(this.previewBody.leftTwin.strength)),
					this.previewBody.strength,
					valueOrDash(this.previewBody.leftTwin == null ? null : String.format(Locale.ROOT, "%.1f", this.previewBody.leftTwin.playerLevel)),
					String.format(Locale.ROOT, "%.1f", this.previewBody.playerLevel)),
				I18n.m_118938_("gui.savev.body_sample.twin_line.ce_hp",
					I18n.m_118938_("gui.savev.body_sample.left_label"),
					valueOrDash(this.previewBody.leftTwin == null ? null : String.format(Locale.ROOT, "%.1f", this.previewBody.leftTwin.cursePowerMax)),
					String.format(Locale.ROOT, "%.1f", this.previewBody.cursePowerMax),
					valueOrDash(this.previewBody.leftTwin == null ? null : String.format(Locale.ROOT, "%.1f", this.previewBody.leftTwin.maxHealth)),
					String.format(Locale.ROOT, "%.1f", this.previewBody.maxHealth)),
				I18n.m_118938_("gui.savev.body_sample.twin_line.str_pl",
					I18n.m_118938_("gui.savev.body_sample.right_label"),
					valueOrDash(this.previewBody.rightTwin == null ? null : Integer.toString(this.previewBody.rightTwin.strength)),
					this.previewBody.strength,
					valueOrDash(this.previewBody.rightTwin == null ? null : String.format(Locale.ROOT, "%.1f", this.previewBody.rightTwin.playerLevel)),
					String.format(Locale.ROOT, "%.1f", this.previewBody.playerLevel)),
				I18n.m_118938_("gui.savev.body_sample.twin_line.ce_hp",
					I18n.m_118938_("gui.savev.body_sample.right_label"),
					valueOrDash(this.previewBody.rightTwin == null ? null : String.format(Locale.ROOT, "%.1f", this.previewBody.rightTwin.cursePowerMax)),
					String.format(Locale.ROOT, "%.1f", this.previewBody.cursePowerMax),
					valueOrDash(this.previewBody.rightTwin == null ? null : String.format(Locale.ROOT, "%.1f", this.previewBody.rightTwin.maxHealth)),
					String.format(Locale.ROOT, "%.1f", this.previewBody.maxHealth))
			};
		}
		// In the single-body case, profession 0 or 1 is labelled Human and anything else
		// Non-human, and the second technique is shown as 0 when hasSecondTechnique is false.
		return new String[] {
			I18n.m_118938_("gui.savev.body_sample.line.str_pl", this.previewBody.strength, String.format(Locale.ROOT, "%.1f", this.previewBody.playerLevel)),
			I18n.m_118938_("gui.savev.body_sample.line.ce", String.format(Locale.ROOT, "%.1f", this.previewBody.cursePowerMax)),
			I18n.m_118938_("gui.savev.body_sample.line.race", this.previewBody.profession == 0 || this.previewBody.profession == 1 ? "Human" : "Non-human"),
			I18n.m_118938_("gui.savev.body_sample.line.techniques", this.previewBody.technique1, this.previewBody.hasSecondTechnique ? this.previewBody.technique2 : 0),
			I18n.m_118938_("gui.savev.body_sample.line.trait", this.previewBody.trait == null || this.previewBody.trait.isBlank() ? I18n.m_118938_("gui.savev.body_sample.none") : this.previewBody.trait)
		};
	}

	/**
	 * Heights: 214 with no preview, 328 when twin controls or reroll add rows, and 278 for a plain
	 * preview.
	 */
	private int computeHeight() {
		if (!showPreview) {
			return 214;
		}
		if (showTwinControls() || canReroll) {
			return 328;
		}
		return 278;
	}

	/**
	 * Requires showPreview and a non-null preview body, so a twin flag on a hidden preview never
	 * adds controls.
	 */
	private boolean showTwinControls() {
		return this.showPreview && this.previewBody != null && this.previewBody.hasTwins;
	}

	/**
	 * Bottom of the text block: 118 after the pending lines only, 186 after five preview lines,
	 * and 246 when the twin header and the two twin buttons are included.
	 */
	private int getPreviewBottomY() {
		if (!this.showPreview) {
			return 118;
		}
		if (showTwinControls()) {
			return 246;
		}
		return 186;
	}

	/**
	 * Both buttons send action code 5 with a mode string that describeTwinMode also matches; they
	 * are stacked at panel y 220 and 244.
	 */
	private void addTwinButtons() {
		int twinButtonY = this.f_97736_ + 220;
		this.twinButtons.add(this.m_142416_(Button.m_253074_(Component.m_237115_("gui.savev.body_sample.sacrifice_right_twin"), button -> {
			SavevMod.PACKET_HANDLER.sendToServer(new BodySampleActionMessage(5, "sacrifice_left"));
		}).m_252987_(this.f_97735_ + 24, twinButtonY, 200, 20).m_253136_()));
		this.twinButtons.add(this.m_142416_(Button.m_253074_(Component.m_237115_("gui.savev.body_sample.sacrifice_left_twin"), button -> {
			SavevMod.PACKET_HANDLER.sendToServer(new BodySampleActionMessage(5, "sacrifice_right"));
		}).m_252987_(this.f_97735_ + 24, twinButtonY + 24, 200, 20).m_253136_()));
	}

	/**
	 * A null body gives the none text, and any twinMode other than the two sacrifice strings falls
	 * back to the pick text.
	 */
	private String describeTwinMode(BodySampleLibrary.GeneratedBody body) {
		if (body == null) {
			return I18n.m_118938_("gui.savev.body_sample.choice.none");
		}
		return switch (body.twinMode) {
			case "sacrifice_left" -> I18n.m_118938_("gui.savev.body_sample.choice.sacrifice_left");
			case "sacrifice_right" -> I18n.m_118938_("gui.savev.body_sample.choice.sacrifice_right");
			default -> I18n.m_118938_("gui.savev.body_sample.choice.pick");
		};
	}

	/**
	 * Null or blank values become "-", so a missing twin still fills its slot in the formatted
	 * line.
	 */
	private String valueOrDash(String value) {
		return value == null || value.isBlank() ? "-" : value;
	}
}
