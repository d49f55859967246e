/*
 * Warns the user that conflict groups still have several mixins enabled, giving the unresolved
 * count and three centered buttons. Choose Mixins opens the config screen. Disable SaveV first
 * turns off the savev mod's mixins in every detected conflict and then opens the config screen.
 * Continue goes back to the parent. The config screen gets this screen's parent, so closing it
 * skips the warning. The static counter is what decides whether this screen is shown at all.
 */
package net.mcreator.savev.mixingovernor.client;

import net.mcreator.savev.mixingovernor.MixinConflictGovernorIO;
import net.mcreator.savev.mixingovernor.MixinConflictGovernorModel;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class MixinConflictGovernorWarningScreen extends Screen {
    private final Screen parent;
    private final MixinConflictGovernorModel.ConflictManifest manifest;
    private final MixinConflictGovernorModel.UserChoices choices;
    private final int unresolvedCount;

    public MixinConflictGovernorWarningScreen(Screen parent, MixinConflictGovernorModel.ConflictManifest manifest, MixinConflictGovernorModel.UserChoices choices, int unresolvedCount) {
        super(Component.m_237113_("Mixin conflicts detected"));
        this.parent = parent;
        this.manifest = manifest;
        this.choices = choices;
        this.unresolvedCount = unresolvedCount;
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        // Buttons sit at y 150, or 84 above the bottom on short screens; a 200-high screen puts
        // them at 116.
        int buttonY = Math.min(this.f_96544_ - 84, 150);
        // Three 100-wide buttons with 4-pixel gaps, spanning from 154 left of center to 154 right
        // of it.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Choose Mixins"), button -> this.f_96541_.m_91152_(new MixinConflictGovernorConfigScreen(this.parent))).m_252987_(centerX - 154, buttonY, 100, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("Disable SaveV"), button -> {
            // Changes the choices through the IO layer before opening the config screen, which
            // reloads them from disk.
            MixinConflictGovernorIO.setModEnabledInAllConflicts(this.manifest, this.choices, "savev", false);
            this.f_96541_.m_91152_(new MixinConflictGovernorConfigScreen(this.parent));
        }).m_252987_(centerX - 50, buttonY, 100, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("Continue"), button -> this.f_96541_.m_91152_(this.parent)).m_252987_(centerX + 54, buttonY, 100, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Text column is up to 360 wide, centered, with at least 18 pixels of margin on narrow
        // screens.
        int textLeft = Math.max(18, this.f_96543_ / 2 - 180);
        int textWidth = Math.min(360, this.f_96543_ - 36);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 42, 0xFFE2B8);
        drawWrapped(graphics, "SaveV caught " + unresolvedCount + " active mixin conflict group(s). Some conflicts can crash while joining or loading gameplay classes.", textLeft, 70, textWidth, 0xFFFFFF);
        drawWrapped(graphics, "Choose Mixins opens the full list. Disable SaveV turns off SaveV mixins in every detected conflict and writes the config before the next risky transform.", textLeft, 102, textWidth, 0xD0C0A0);
        drawWrapped(graphics, "Other mods may not obey this file unless they support the same kind of mixin plugin, so disabling SaveV is the safest automatic option here.", textLeft, 126, textWidth, 0xB09090);
    }

    /**
     * Wraps text to the given width and advances 10 pixels per line; the paragraph start positions
     * are fixed by the caller.
     */
    private void drawWrapped(GuiGraphics graphics, String text, int x, int y, int width, int color) {
        int lineY = y;
        for (FormattedCharSequence line : this.f_96547_.m_92923_(Component.m_237113_(text), width)) {
            graphics.m_280649_(this.f_96547_, line, x, lineY, color, false);
            lineY += 10;
        }
    }

    /**
     * Counts groups with more than one enabled candidate; a group with 3 candidates and 2 enabled
     * counts, and one with 1 enabled does not. A null manifest or conflict list gives 0.
     */
    public static int unresolvedConflictCount(MixinConflictGovernorModel.ConflictManifest manifest, MixinConflictGovernorModel.UserChoices choices) {
        if (manifest == null || manifest.conflicts == null) {
            return 0;
        }
        int count = 0;
        for (MixinConflictGovernorModel.ConflictGroup group : manifest.conflicts) {
            MixinConflictGovernorModel.ConflictSelection selection = MixinConflictGovernorModel.selectionFor(choices, group.id);
            int enabled = 0;
            for (MixinConflictGovernorModel.MixinCandidate candidate : group.candidates) {
                if (MixinConflictGovernorModel.isMixinEnabled(group, selection, candidate.mixinClass)) {
                    enabled++;
                }
            }
            if (enabled > 1) {
                count++;
            }
        }
        return count;
    }
}
