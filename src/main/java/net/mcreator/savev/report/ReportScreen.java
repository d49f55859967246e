/*
 * Client screen where a player writes a report in a subject box and three detail boxes. Submit
 * sends all four texts as a ReportSubmitMessage, and cancel sends nothing. m_181908_ sets a flag
 * on the submit button from the same blank checks the server applies in ReportSubmitMessage. While
 * any box has focus, the inventory key is consumed.
 */
package net.mcreator.savev.report;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.network.ReportSubmitMessage;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class ReportScreen extends AbstractContainerScreen<ReportMenu> {
    private EditBox subjectBox;
    private EditBox lineOneBox;
    private EditBox lineTwoBox;
    private EditBox lineThreeBox;
    private Button submitButton;

    public ReportScreen(ReportMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 290;
        this.f_97727_ = 210;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Boxes are 254 wide from x 18 and end at 272, leaving 18 on the right of the 290-wide
        // panel; their rows sit at y 40, 72, 96 and 120.
        subjectBox = new EditBox(this.f_96547_, this.f_97735_ + 18, this.f_97736_ + 40, 254, 18, Component.m_237115_("gui.savev.report.subject"));
        // The values 80 and 180 passed here equal MAX_SUBJECT_LENGTH and MAX_LINE_LENGTH in
        // ReportSubmitMessage, so change both sides together.
        subjectBox.m_94199_(80);
        this.m_142416_(subjectBox);

        lineOneBox = new EditBox(this.f_96547_, this.f_97735_ + 18, this.f_97736_ + 72, 254, 18, Component.m_237115_("gui.savev.report.line_one"));
        lineOneBox.m_94199_(180);
        this.m_142416_(lineOneBox);

        lineTwoBox = new EditBox(this.f_96547_, this.f_97735_ + 18, this.f_97736_ + 96, 254, 18, Component.m_237115_("gui.savev.report.line_two"));
        lineTwoBox.m_94199_(180);
        this.m_142416_(lineTwoBox);

        lineThreeBox = new EditBox(this.f_96547_, this.f_97735_ + 18, this.f_97736_ + 120, 254, 18, Component.m_237115_("gui.savev.report.line_three"));
        lineThreeBox.m_94199_(180);
        this.m_142416_(lineThreeBox);

        // Nothing here closes the screen; the server handler calls m_6915_ in every branch except
        // the invalid-input one.
        submitButton = Button.m_253074_(Component.m_237115_("gui.savev.report.submit"), button -> {
            SavevMod.PACKET_HANDLER.sendToServer(new ReportSubmitMessage(
                    subjectBox.m_94155_(),
                    lineOneBox.m_94155_(),
                    lineTwoBox.m_94155_(),
                    lineThreeBox.m_94155_()
            ));
        }).m_252987_(this.f_97735_ + 18, this.f_97736_ + 164, 110, 20).m_253136_();
        this.m_142416_(submitButton);

        // Submit at x 18 and cancel at x 162 are both 110 wide, so cancel ends at 272, 18 short of
        // the 290 width.
        Button cancelButton = Button.m_253074_(Component.m_237115_("gui.savev.report.cancel"), button -> {
            this.f_96541_.f_91074_.m_6915_();
        }).m_252987_(this.f_97735_ + 162, this.f_97736_ + 164, 110, 20).m_253136_();
        this.m_142416_(cancelButton);
    }

    @Override
    public void m_181908_() {
        super.m_181908_();
        subjectBox.m_94120_();
        lineOneBox.m_94120_();
        lineTwoBox.m_94120_();
        lineThreeBox.m_94120_();
        // The flag is true only for a non-blank subject plus at least one non-blank line; for
        // example, subject "Bug" with only line three filled gives true, while subject "  " gives
        // false.
        submitButton.f_93623_ = !subjectBox.m_94155_().trim().isEmpty() && hasAnyBodyText();
    }

    private boolean hasAnyBodyText() {
        return !lineOneBox.m_94155_().trim().isEmpty()
                || !lineTwoBox.m_94155_().trim().isEmpty()
                || !lineThreeBox.m_94155_().trim().isEmpty();
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Keep the inventory key from closing the screen while typing.
        if (isTypingInTextBox() && this.f_96541_ != null
                && this.f_96541_.f_91066_.f_92092_.m_90832_(key, scanCode)) {
            return true;
        }
        return super.m_7933_(key, scanCode, modifiers);
    }

    /**
     * The null checks let this run before m_7856_ has assigned the boxes.
     */
    private boolean isTypingInTextBox() {
        return (subjectBox != null && subjectBox.m_93696_())
                || (lineOneBox != null && lineOneBox.m_93696_())
                || (lineTwoBox != null && lineTwoBox.m_93696_())
                || (lineThreeBox != null && lineThreeBox.m_93696_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xF0141417);
        // The inner fill is inset by 4 on every side, so on the 290 by 210 panel it covers 282 by
        // 202.
        graphics.m_280509_(this.f_97735_ + 4, this.f_97736_ + 4, this.f_97735_ + this.f_97726_ - 4, this.f_97736_ + this.f_97727_ - 4, 0xFF22252A);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280653_(this.f_96547_, Component.m_237115_("gui.savev.report.title"), this.f_97726_ / 2, 12, 0xFFFFFF);
        // Labels at y 28 and 60 sit above the boxes at 40 and 72. The notice at 146 falls between
        // the last box's end (120 + 18 = 138) and the buttons at 164.
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.savev.report.subject"), 18, 28, 0xD6D6D6, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.savev.report.details"), 18, 60, 0xD6D6D6, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.savev.report.notice"), 18, 146, 0xA8C9FF, false);
    }
}
