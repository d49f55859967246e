/*
 * Shows a client-side menu for choosing the domain sure-hit technique. When the screen is set up,
 * it asks DomainSureHitRegistry for the player's available entries and stores them in entries. It
 * then adds one button for each of up to six entries, with clear and close buttons below them.
 * Each entry button sends a DomainSureHitSelectionMessage with its skill id to the server and
 * closes the screen. Rendering reuses the same entries list and layout formula, shows the current
 * choice read from the player's capability, and adds a note when the list is empty or longer than
 * six.
 */
package net.mcreator.savev.client.gui;

import java.util.List;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.domain.DomainSureHitRegistry;
import net.mcreator.savev.network.DomainSureHitSelectionMessage;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class DomainSureHitScreen extends Screen {

    /**
     * Filled when the screen is set up and read on every render. It stays an empty list when there
     * is no client player, so rendering then shows the empty note.
     */
    private List<DomainSureHitRegistry.Entry> entries = List.of();

    public DomainSureHitScreen() {
        super(Component.m_237115_("gui.savev.domain_sure_hit.title"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        Player player = Minecraft.m_91087_().f_91074_;
        entries = player == null ? List.of() : DomainSureHitRegistry.getAvailableEntries(player);

        int centerX = this.f_96543_ / 2;
        // Top edge of the layout, shared with rendering so that text lines up with buttons. With a
        // screen height of 240 it is 120 - 92 = 28; with a height of 100 the value -42 is raised
        // to 24.
        int top = Math.max(24, this.f_96544_ / 2 - 92);
        // Entry buttons start 52 below the top, leaving room for the title, subtitle and
        // current-choice lines drawn at top, top + 16 and top + 32.
        int y = top + 52;
        // At most six entry buttons are made; any further entries are only counted by the note
        // drawn while rendering.
        int maxButtons = Math.min(entries.size(), 6);

        for (int index = 0; index < maxButtons; index++) {
            DomainSureHitRegistry.Entry entry = entries.get(index);
            // The cost shown is the base cost rounded to a whole number, so 200.0 is shown as 200.
            Component label = Component.m_237110_(
                    "gui.savev.domain_sure_hit.entry",
                    entry.name(),
                    (int) Math.round(entry.baseCost())
            );

            // Each button is 240 wide, centred on the screen and placed 24 below the previous one.
            // The lambda captures this row's entry, so a click sends that entry's skill id.
            this.m_142416_(Button.m_253074_(label, button -> select(entry.skillId()))
                    .m_252987_(centerX - 120, y + index * 24, 240, 20)
                    .m_253136_());
        }

        // Clear and close sit 8 below the last entry row. With top 28 and six entries, y is 80 and
        // buttonY is 80 + 144 + 8 = 232.
        int buttonY = y + maxButtons * 24 + 8;
        // Clear goes through the same path as an entry but sends skill id 0.
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.savev.domain_sure_hit.clear"), button -> select(0))
                .m_252987_(centerX - 120, buttonY, 116, 20)
                .m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.savev.domain_sure_hit.close"), button -> this.m_7379_())
                .m_252987_(centerX + 4, buttonY, 116, 20)
                .m_253136_());
    }

    /**
     * Sends the skill id and closes at once, without waiting for any reply from the server.
     */
    private void select(int skillId) {
        SavevMod.PACKET_HANDLER.sendToServer(new DomainSureHitSelectionMessage(skillId));
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        int centerX = this.f_96543_ / 2;
        // Recomputes top with the same formula used at setup, so the text stays aligned with the
        // buttons.
        int top = Math.max(24, this.f_96544_ / 2 - 92);

        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, centerX, top, 0xF2F2F2);
        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237115_("gui.savev.domain_sure_hit.subtitle"),
                centerX,
                top + 16,
                0xCFE8C8
        );

        Player player = Minecraft.m_91087_().f_91074_;
        String selectedName = "";
        if (player != null) {
            // Uses a fresh PlayerVariables when the capability is absent.
            selectedName = player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .orElse(new SavevModVariables.PlayerVariables())
                    .SelectedDomainSureHitName;
        }

        // A null or blank stored name is shown as Normal Sure-Hit.
        guiGraphics.m_280653_(
                this.f_96547_,
                Component.m_237110_(
                        "gui.savev.domain_sure_hit.current",
                        selectedName == null || selectedName.isBlank() ? "Normal Sure-Hit" : selectedName
                ),
                centerX,
                top + 32,
                0xE6D29E
        );

        if (entries.isEmpty()) {
            guiGraphics.m_280653_(
                    this.f_96547_,
                    Component.m_237115_("gui.savev.domain_sure_hit.empty"),
                    centerX,
                    top + 74,
                    0xA8A8A8
            );
        }

        // Reports the entries beyond the six buttons; with nine entries it says 3 more. It is
        // drawn at top + 198, which is 226 when top is 28, just below the last entry row at 200.
        if (entries.size() > 6) {
            guiGraphics.m_280653_(
                    this.f_96547_,
                    Component.m_237110_("gui.savev.domain_sure_hit.more", entries.size() - 6),
                    centerX,
                    top + 198,
                    0xA8A8A8
            );
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape or the inventory key closes the screen
        if (keyCode == 256 || (this.f_96541_ != null && this.f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode))) {
            this.m_7379_();
            // Returning true marks the key as handled, so it is not passed on to the parent
            // screen.
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
