/*
 * Client screen for the report agreement, whose two buttons send ReportAgreementActionMessage with
 * 0 for accept and 1 for decline; the server decides what follows. The 280 by 188 panel is drawn
 * as an outer fill plus a fill inset by 4 on each side, with a centred title and the wrapped body
 * text. Buttons are placed relative to f_97735_ and f_97736_, so they move with the panel.
 */
package net.mcreator.savev.report;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.network.ReportAgreementActionMessage;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class ReportAgreementScreen extends AbstractContainerScreen<ReportAgreementMenu> {
    public ReportAgreementScreen(ReportAgreementMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 280;
        this.f_97727_ = 188;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Both buttons are 96 wide at y offset 148: accept starts at x 28 and ends at 124, and
        // decline starts at 156 and ends at 252, which is 280 minus 28. This keeps an equal 28
        // margin on each side.
        Button acceptButton = Button.m_253074_(Component.m_237115_("gui.savev.report_agreement.accept"), button -> {
            SavevMod.PACKET_HANDLER.sendToServer(new ReportAgreementActionMessage(0));
        }).m_252987_(this.f_97735_ + 28, this.f_97736_ + 148, 96, 20).m_253136_();
        this.m_142416_(acceptButton);

        Button declineButton = Button.m_253074_(Component.m_237115_("gui.savev.report_agreement.decline"), button -> {
            SavevMod.PACKET_HANDLER.sendToServer(new ReportAgreementActionMessage(1));
        }).m_252987_(this.f_97735_ + 156, this.f_97736_ + 148, 96, 20).m_253136_();
        this.m_142416_(declineButton);
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Escape is swallowed so the agreement has to be answered.
        if (key == 256) {
            return true;
        }
        return super.m_7933_(key, scanCode, modifiers);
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
        // The inner fill is inset by 4 on every side, so on the 280 by 188 panel it covers 272 by
        // 180.
        graphics.m_280509_(this.f_97735_ + 4, this.f_97736_ + 4, this.f_97735_ + this.f_97726_ - 4, this.f_97736_ + this.f_97727_ - 4, 0xFF22252A);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280653_(this.f_96547_, Component.m_237115_("gui.savev.report_agreement.title"), this.f_97726_ / 2, 12, 0xFFFFFF);
        // The body wraps at width 244 starting from x 18, so it ends at 262 and leaves 18 on the
        // right of the 280-wide panel.
        graphics.m_280554_(this.f_96547_, Component.m_237115_("gui.savev.report_agreement.body"), 18, 36, 244, 0xE7E7E7);
    }
}
