/*
 * Shows a centred panel for managing domain themes: three buttons hand off to DomainThemeManager
 * to open the themes folder, reload the themes or close the screen. Each frame then reads the
 * folder path, the status message and the cached theme names back from DomainThemeManager and
 * draws them as centred text. The screen keeps no state of its own, so after a reload the next
 * frame shows whatever the manager then reports.
 */
package net.mcreator.savev.client.gui;

import java.util.List;

import net.mcreator.savev.client.DomainThemeManager;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class DomainThemesScreen extends Screen {
        public DomainThemesScreen() {
                super(Component.m_237115_("gui.savev.domain_themes.title"));
        }

        @Override
        protected void m_7856_() {
                super.m_7856_();
                int centerX = this.f_96543_ / 2;
                // Buttons start 34 pixels below the vertical middle and stack every 24 pixels (20
                // tall plus a 4-pixel gap). With x at centerX - 100 and a width of 200, each one
                // is centred; a 400-wide screen puts them from x 100 to 300.
                int baseY = this.f_96544_ / 2 + 34;

                this.m_142416_(Button.m_253074_(Component.m_237115_("gui.savev.domain_themes.open_folder"), button -> {
                        DomainThemeManager.openThemesFolder();
                }).m_252987_(centerX - 100, baseY, 200, 20).m_253136_());

                this.m_142416_(Button.m_253074_(Component.m_237115_("gui.savev.domain_themes.reload"), button -> {
                        DomainThemeManager.reloadThemes();
                }).m_252987_(centerX - 100, baseY + 24, 200, 20).m_253136_());

                this.m_142416_(Button.m_253074_(Component.m_237115_("gui.savev.domain_themes.close"), button -> {
                        this.m_7379_();
                }).m_252987_(centerX - 100, baseY + 48, 200, 20).m_253136_());
        }

        @Override
        public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
                this.m_280273_(graphics);
                super.m_88315_(graphics, mouseX, mouseY, partialTick);

                int centerX = this.f_96543_ / 2;
                // Every row below is placed at a fixed offset (18, 30, 50, 68, 84) from this top
                // line, which sits 86 pixels above the vertical middle.
                int top = this.f_96544_ / 2 - 86;

                graphics.m_280653_(this.f_96547_, this.f_96539_, centerX, top, 0xF2F2F2);
                graphics.m_280653_(this.f_96547_, Component.m_237115_("gui.savev.domain_themes.folder"), centerX, top + 18, 0xD4D4D4);
                graphics.m_280653_(this.f_96547_, DomainThemeManager.buildFolderPathComponent(), centerX, top + 30, 0xB6E3FF);

                graphics.m_280653_(this.f_96547_, Component.m_237110_("gui.savev.domain_themes.status", DomainThemeManager.getStatusMessage()), centerX, top + 50, 0xE6D29E);

                List<String> themeNames = DomainThemeManager.getCachedThemeNames();
                graphics.m_280653_(this.f_96547_, Component.m_237110_("gui.savev.domain_themes.count", themeNames.size()), centerX, top + 68, 0xCFE8C8);

                int listY = top + 84;
                if (themeNames.isEmpty()) {
                        graphics.m_280653_(this.f_96547_, Component.m_237115_("gui.savev.domain_themes.empty"), centerX, listY, 0xA8A8A8);
                } else {
                        // At most five names are listed, 12 pixels apart. With 8 cached names,
                        // rows 0 to 4 are drawn and a grey "more" line carrying 3 is drawn at
                        // listY + 60.
                        int max = Math.min(5, themeNames.size());
                        for (int i = 0; i < max; i++) {
                                graphics.m_280653_(this.f_96547_, Component.m_237113_(themeNames.get(i)), centerX, listY + i * 12, 0xFFFFFF);
                        }
                        if (themeNames.size() > max) {
                                graphics.m_280653_(this.f_96547_, Component.m_237110_("gui.savev.domain_themes.more", themeNames.size() - max), centerX, listY + max * 12, 0xA8A8A8);
                        }
                }
        }

        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
                // Key code 256, or any key matching the binding reached through
                // this.f_96541_.f_91066_.f_92092_, closes the screen and consumes the event. The
                // null check skips the binding test when f_96541_ is unset, which leaves only 256.
                if (keyCode == 256 || this.f_96541_ != null && this.f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode)) {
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
