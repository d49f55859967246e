/*
 * Plays a reel animation that cycles through SkillTreeUpgradeManager.ALLOWED_ROLL_CTS and then
 * reveals the rolled technique id passed to the constructor. m_86600_ counts ticks, and after
 * ANIMATION_DURATION + SHOW_RESULT_DELAY (100 ticks) animationDone flips. Rendering then switches
 * from the reel value to rolledCtId and adds result text whose wording depends on fallbackEnabled.
 * Until then, keys and clicks go to the superclass; afterwards any key or a left click closes the
 * screen through m_7379_.
 */
package net.mcreator.savev.client.gui;

import java.util.List;

import net.mcreator.savev.skilltree.SkillTreeUpgradeManager;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class CTRollScreen extends Screen {

    private final int rolledCtId;
    private final boolean fallbackEnabled;
    /**
     * Both are reset in m_7856_, so the animation restarts from tick 0 each time the screen is set
     * up.
     */
    private int tickCount;
    private boolean animationDone;

    /**
     * The reel moves for 80 ticks, and the result appears at tick 100; from tick 80 to 100 the
     * reel keeps turning at its slowest rate.
     */
    private static final int ANIMATION_DURATION = 80;
    private static final int SHOW_RESULT_DELAY = 20;

    private static final int REEL_PANEL_WIDTH = 200;
    private static final int REEL_PANEL_HEIGHT = 140;
    private static final int REEL_SLOT_HEIGHT = 36;

    public CTRollScreen(int rolledCtId, boolean fallbackEnabled) {
        super(Component.m_237119_());
        this.rolledCtId = rolledCtId;
        this.fallbackEnabled = fallbackEnabled;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.tickCount = 0;
        this.animationDone = false;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);

        int panelX = (this.f_96543_ - REEL_PANEL_WIDTH) / 2;
        int panelY = (this.f_96544_ - REEL_PANEL_HEIGHT) / 2 - 20;

        guiGraphics.m_280024_(panelX - 2, panelY - 2,
            panelX + REEL_PANEL_WIDTH + 2, panelY + REEL_PANEL_HEIGHT + 2,
            0xFF5B4E3A, 0xFF3A3128);
        guiGraphics.m_280024_(panelX, panelY,
            panelX + REEL_PANEL_WIDTH, panelY + REEL_PANEL_HEIGHT,
            0xFF1A1714, 0xFF2A241D);

        // A 36 px band is centred on the panel's middle, with 1 px rules just above and below it
        // and a translucent fill between them.
        int centerY = panelY + REEL_PANEL_HEIGHT / 2;
        guiGraphics.m_280509_(panelX + 4, centerY - REEL_SLOT_HEIGHT / 2 - 1, panelX + REEL_PANEL_WIDTH - 4, centerY - REEL_SLOT_HEIGHT / 2, 0xFF8F7A56);
        guiGraphics.m_280509_(panelX + 4, centerY + REEL_SLOT_HEIGHT / 2, panelX + REEL_PANEL_WIDTH - 4, centerY + REEL_SLOT_HEIGHT / 2 + 1, 0xFF8F7A56);
        guiGraphics.m_280509_(panelX + 4, centerY - REEL_SLOT_HEIGHT / 2, panelX + REEL_PANEL_WIDTH - 4, centerY + REEL_SLOT_HEIGHT / 2, 0x40FFFFFF);

        // The reel value shown during the animation is not tied to rolledCtId; the rolled id
        // replaces it only once animationDone is set.
        int displayCtId;
        if (animationDone) {
            displayCtId = this.rolledCtId;
        } else {
            displayCtId = getReelDisplay();
        }

        String ctName = SkillTreeUpgradeManager.getTechniqueLabel(displayCtId);
        String label = displayCtId + " - " + ctName;
        int labelWidth = this.f_96547_.m_92895_(label);
        guiGraphics.m_280056_(this.f_96547_, label, panelX + (REEL_PANEL_WIDTH - labelWidth) / 2, centerY - 4, 0xFFF0E6D0, false);

        if (animationDone) {
            String topText = "Cursed Technique rolled!";
            int topWidth = this.f_96547_.m_92895_(topText);
            guiGraphics.m_280056_(this.f_96547_, topText, panelX + (REEL_PANEL_WIDTH - topWidth) / 2, panelY + REEL_PANEL_HEIGHT + 8, 0xC8BEA7, false);

            String resultText = "You received: " + ctName + " (CT " + this.rolledCtId + ")";
            int resultWidth = this.f_96547_.m_92895_(resultText);
            guiGraphics.m_280056_(this.f_96547_, resultText, panelX + (REEL_PANEL_WIDTH - resultWidth) / 2, panelY + REEL_PANEL_HEIGHT + 22, 0x9FD2B5, false);

            // fallbackEnabled is decided by whoever opens the screen; here it only selects which
            // status sentence is shown.
            String status = this.fallbackEnabled ? "Technique applied — it is now your Cursed Technique." : "No swap — CT recorded in your collection.";
            int statusWidth = this.f_96547_.m_92895_(status);
            guiGraphics.m_280056_(this.f_96547_, status, panelX + (REEL_PANEL_WIDTH - statusWidth) / 2, panelY + REEL_PANEL_HEIGHT + 40, 0xF0D78C, false);

            String hint = "Press any key to close.";
            int hintWidth = this.f_96547_.m_92895_(hint);
            guiGraphics.m_280056_(this.f_96547_, hint, panelX + (REEL_PANEL_WIDTH - hintWidth) / 2, panelY + REEL_PANEL_HEIGHT + 54, 0x8D8373, false);
        }
    }

    private int getReelDisplay() {
        List<Integer> allowed = SkillTreeUpgradeManager.ALLOWED_ROLL_CTS;
        float slowDown = 1.0f;

        // The reel slows down over the last 30 ticks of the animation
        if (tickCount > ANIMATION_DURATION - 30) {
            // progress runs from 0 at tick 50 to 1 at tick 80 and is clamped at 1 afterwards, so
            // slowDown stays fixed during the result delay.
            float progress = (float) (tickCount - (ANIMATION_DURATION - 30)) / 30.0f;
            progress = Math.min(progress, 1.0f);
            slowDown = Mth.m_14179_(progress, 1.0f, 0.15f);
        }
        // the reel keeps moving forward: full speed until the slow-down, then the mean of the speeds since
        int speedTicks = (int) (Math.min(tickCount, ANIMATION_DURATION - 30) + Math.max(0, tickCount - (ANIMATION_DURATION - 30)) * (1.0f + slowDown) / 2.0f);
        return allowed.get(speedTicks % allowed.size());
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        tickCount++;
        if (!animationDone && tickCount >= ANIMATION_DURATION + SHOW_RESULT_DELAY) {
            animationDone = true;
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 closes the screen, and only after the result is shown; earlier clicks fall
        // through to the superclass.
        if (button == 0 && animationDone) {
            this.m_7379_();
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Any key closes once the result is up; before that, keys are handled by the superclass as
        // usual.
        if (animationDone) {
            this.m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
