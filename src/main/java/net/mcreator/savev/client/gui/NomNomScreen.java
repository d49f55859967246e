/*
 * Edits per-player permissions with two lists: one holds a row for each PlayerInfo reached through
 * the list's Minecraft instance, the other a fixed set of six permission keys. Selecting a row in
 * either list writes into the screen's selectedPlayerId, selectedPlayerName or selectedPermission
 * fields. The Restrict and Allow buttons call sendAction with 0 or 1, which packs the selected
 * player id, the permission key and the number typed in the value box into a NomNomButtonMessage
 * sent to the server. m_181908_ keeps both buttons inactive until both selections are set, and
 * rendering paints the panel, then the widgets, then the selection labels.
 */
package net.mcreator.savev.client.gui;

import java.util.UUID;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.network.NomNomButtonMessage;
import net.mcreator.savev.world.inventory.NomNomMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class NomNomScreen extends AbstractContainerScreen<NomNomMenu> {
        private PlayerListWidget playerList;
        private PermissionListWidget permissionList;
        private Button buttonRestrict;
        private Button buttonAllow;
        private EditBox valueBox;

        /**
         * Selection state is shared between the screen and its inner list classes. The lists'
         * overridden m_6987_ writes it, the entries read it to highlight rows, and sendAction
         * reads it to build the message. selectedPermission starts as the first permission key and
         * is never set to null here, which the equals call in PermissionEntry rendering depends
         * on.
         */
        private UUID selectedPlayerId = null;
        private String selectedPlayerName = "None";
        private String selectedPermission = "Open Domains";

        private int playerListX, playerListY, playerListW, playerListH;
        private int permissionListX, permissionListY, permissionListW, permissionListH;

        public NomNomScreen(NomNomMenu container, Inventory inventory, Component text) {
                super(container, inventory, text);
                // The panel is 260 wide and 210 tall; the layout in m_7856_ and the fills in
                // m_88315_ are all offsets into this area.
                this.f_97726_ = 260;
                this.f_97727_ = 210;
        }

        @Override
        protected void m_7856_() {
                super.m_7856_();

                int centerX = this.f_97735_ + this.f_97726_ / 2;

                this.playerListW = 100;
                this.playerListH = 85;
                // Both lists are 100 wide and sit 25 pixels either side of the panel centre,
                // leaving a 50-pixel gap. If centerX is 230, players span 105 to 205 and
                // permissions span 255 to 355, both starting 50 below the panel top and running 85
                // pixels down.
                this.playerListX = centerX - this.playerListW - 25;
                this.playerListY = this.f_97736_ + 50;

                this.permissionListW = 100;
                this.permissionListH = 85;
                this.permissionListX = centerX + 25;
                this.permissionListY = this.f_97736_ + 50;

                this.playerList = new PlayerListWidget(
                        Minecraft.m_91087_(),
                        this.playerListW,
                        this.playerListH,
                        this.playerListY,
                        this.playerListY + this.playerListH,
                        18,
                        this.playerListX
                );

                this.permissionList = new PermissionListWidget(
                        Minecraft.m_91087_(),
                        this.permissionListW,
                        this.permissionListH,
                        this.permissionListY,
                        this.permissionListY + this.permissionListH,
                        18,
                        this.permissionListX
                );

                // Both lists must exist before these calls. Each refresh fills a list and selects
                // its first row, and through the overridden m_6987_ this seeds the selection
                // fields before any button is pressed.
                refreshPlayerList();
                refreshPermissionList();

                this.m_142416_(this.playerList);
                this.m_142416_(this.permissionList);

                this.buttonRestrict = Button.m_253074_(Component.m_237113_("Restrict"), btn -> sendAction(0))
                        .m_252987_(centerX - 70, this.f_97736_ + 145, 60, 18).m_253136_();

                this.buttonAllow = Button.m_253074_(Component.m_237113_("Allow"), btn -> sendAction(1))
                        .m_252987_(centerX + 10, this.f_97736_ + 145, 60, 18).m_253136_();

                this.m_142416_(this.buttonRestrict);
                this.m_142416_(this.buttonAllow);

                this.valueBox = new EditBox(this.f_96547_, centerX - 40, this.f_97736_ + 175, 80, 16, Component.m_237113_("Value"));
                // This default is what gets sent if the box is left alone; sendAction also falls
                // back to 1.0 when the text fails to parse.
                this.valueBox.m_94144_("1.0");
                this.m_142416_(this.valueBox);
        }

        private void refreshPlayerList() {
                this.playerList.reload();
                // A row is only selected when at least one entry exists. With an empty list,
                // selectedPlayerId keeps its earlier value, which is null on first open and leaves
                // the buttons inactive.
                if (!this.playerList.m_6702_().isEmpty()) {
                        this.playerList.m_6987_(this.playerList.m_6702_().get(0));
                }
        }

        private void refreshPermissionList() {
                this.permissionList.reload();
                if (!this.permissionList.m_6702_().isEmpty()) {
                        this.permissionList.m_6987_(this.permissionList.m_6702_().get(0));
                }
        }

        private void sendAction(int buttonId) {
                // Does nothing unless both selections are set, mirroring the check in m_181908_.
                if (this.selectedPlayerId == null || this.selectedPermission == null) return;

                double value = 1.0;
                // Any parse failure keeps the 1.0 default: "2.5" sends 2.5, while "abc" or empty
                // text sends 1.0.
                try {
                        value = Double.parseDouble(this.valueBox.m_94155_());
                } catch (Exception ignored) {}

                SavevMod.PACKET_HANDLER.sendToServer(
                        new NomNomButtonMessage(buttonId, this.selectedPlayerId, this.selectedPermission, value)
                );
        }

        @Override
        public void m_181908_() {
                super.m_181908_();
                // Both buttons are active only when a player and a permission are selected.
                // Because selectedPermission starts set, in practice this waits for a player
                // selection.
                boolean valid = this.selectedPlayerId != null && this.selectedPermission != null;
                this.buttonRestrict.f_93623_ = valid;
                this.buttonAllow.f_93623_ = valid;
        }

        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
                // The fills come before the superclass call so that the lists and buttons it draws
                // appear on top. They paint a full-screen backdrop, the panel, an inner panel
                // inset by 3 pixels, and then a 2-pixel frame around each list.
                g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF0A0A0A);
                g.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xE0121212);
                g.m_280509_(this.f_97735_ + 3, this.f_97736_ + 3, this.f_97735_ + this.f_97726_ - 3, this.f_97736_ + this.f_97727_ - 3, 0xFF1A1A1A);

                g.m_280509_(
                        this.playerListX - 2,
                        this.playerListY - 2,
                        this.playerListX + this.playerListW + 2,
                        this.playerListY + this.playerListH + 2,
                        0xFF0F0F0F
                );

                g.m_280509_(
                        this.permissionListX - 2,
                        this.permissionListY - 2,
                        this.permissionListX + this.permissionListW + 2,
                        this.permissionListY + this.permissionListH + 2,
                        0xFF0F0F0F
                );

                super.m_88315_(g, mouseX, mouseY, partialTicks);

                g.m_280653_(this.f_96547_, Component.m_237113_("Player Permissions"), this.f_97735_ + this.f_97726_ / 2, this.f_97736_ + 10, 0xFFFFFF);

                g.m_280653_(this.f_96547_, Component.m_237113_("Players"), this.playerListX + this.playerListW / 2, this.f_97736_ + 28, 0xBBBBBB);
                g.m_280653_(this.f_96547_, Component.m_237113_("Permissions"), this.permissionListX + this.permissionListW / 2, this.f_97736_ + 28, 0xBBBBBB);

                // The selected player name and permission key are drawn centred below the lists,
                // 120 and 135 pixels under the panel top. The name reads "None" until a player is
                // selected.
                g.m_280653_(this.f_96547_, Component.m_237113_(this.selectedPlayerName), this.f_97735_ + this.f_97726_ / 2, this.f_97736_ + 120, 0xAAAAAA);
                g.m_280653_(this.f_96547_, Component.m_237113_(this.selectedPermission), this.f_97735_ + this.f_97726_ / 2, this.f_97736_ + 135, 0x888888);

                this.m_280072_(g, mouseX, mouseY);
        }

        /**
         * Left empty because m_88315_ draws all of its backgrounds itself.
         */
        @Override
        protected void m_7286_(GuiGraphics g, float partialTicks, int mouseX, int mouseY) {}

        /**
         * A list of PlayerEntry rows placed at a chosen left edge. The constructor stores left and
         * left + width in f_93393_ and f_93392_, and m_5756_ offsets from the latter.
         */
        private class PlayerListWidget extends ObjectSelectionList<PlayerEntry> {
                public PlayerListWidget(Minecraft mc, int width, int height, int top, int bottom, int itemHeight, int left) {
                        super(mc, width, height, top, bottom, itemHeight);
                        this.f_93393_ = left;
                        this.f_93392_ = left + width;
                }

                public void reload() {
                        // Clearing first stops a repeated reload from duplicating players. If
                        // f_93386_ or its m_91403_() result is null, the list is left empty.
                        this.m_93516_();
                        if (this.f_93386_ != null && this.f_93386_.m_91403_() != null) {
                                for (PlayerInfo info : this.f_93386_.m_91403_().m_105142_()) {
                                        this.m_7085_(new PlayerEntry(info.m_105312_().getName(), info.m_105312_().getId()));
                                }
                        }
                }

                @Override
                public int m_5759_() {
                        return this.f_93388_ - 10;
                }

                @Override
                public int m_5756_() {
                        return this.f_93392_ - 6;
                }

                /**
                 * Besides the normal selection, this copies the entry's uuid and name into the
                 * outer screen. A null entry changes nothing, so the previous selection stays.
                 */
                @Override

                public void m_6987_(PlayerEntry entry) {
                        super.m_6987_(entry);

                        if (entry != null) {
                                selectedPlayerId = entry.uuid;
                                selectedPlayerName = entry.name;
                        }
                }
        }

        private class PlayerEntry extends ObjectSelectionList.Entry<PlayerEntry> {
                private final String name;
                private final UUID uuid;

                public PlayerEntry(String name, UUID uuid) {
                        this.name = name;
                        this.uuid = uuid;
                }

                @Override
                public void m_6311_(GuiGraphics g, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
                        // The highlight compares uuids with the screen's selectedPlayerId instead
                        // of asking the list. The fill stops one pixel short of the row height,
                        // which leaves a gap between rows.
                        boolean selected = selectedPlayerId != null && selectedPlayerId.equals(uuid);
                        int bg = selected ? 0xFF2E2E2E : hovered ? 0xFF202020 : 0xFF151515;
                        g.m_280509_(left, top, left + width, top + height - 1, bg);
                        g.m_280137_(NomNomScreen.this.f_96547_, name, left + width / 2, top + 5, 0xFFFFFF);
                }

                @Override
                public boolean m_6375_(double mouseX, double mouseY, int button) {
                        // The click goes through the list's overridden m_6987_ so that the outer
                        // selection fields update; returning true marks the click as handled.
                        NomNomScreen.this.playerList.m_6987_(this);
                        return true;
                }

                @Override
                public Component m_142172_() {
                        return Component.m_237113_(name);
                }
        }

        private class PermissionListWidget extends ObjectSelectionList<PermissionEntry> {
                public PermissionListWidget(Minecraft mc, int width, int height, int top, int bottom, int itemHeight, int left) {
                        super(mc, width, height, top, bottom, itemHeight);
                        this.f_93393_ = left;
                        this.f_93392_ = left + width;
                }

                public void reload() {
                        // Clearing first keeps a repeated reload from duplicating keys. The
                        // boolean marks the four keys that take a numeric value and only adds a "
                        // [#]" suffix when drawn; the bare key is what gets stored and sent.
                        this.m_93516_();
                        this.m_7085_(new PermissionEntry("Open Domains", false));
                        this.m_7085_(new PermissionEntry("No Cooldowns", false));
                        this.m_7085_(new PermissionEntry("Stamina Multiplier", true));
                        this.m_7085_(new PermissionEntry("Stamina Cost Multiplier", true));
                        this.m_7085_(new PermissionEntry("CE Reserves", true));
                        this.m_7085_(new PermissionEntry("CE Regen", true));
                }

                @Override
                public int m_5759_() {
                        return this.f_93388_ - 10;
                }

                @Override
                public int m_5756_() {
                        return this.f_93392_ - 6;
                }

                /**
                 * Copies the key into selectedPermission; null entries are ignored, so the field
                 * never becomes null.
                 */
                @Override
                public void m_6987_(PermissionEntry entry) {
                        super.m_6987_(entry);

                        if (entry != null) {
                                selectedPermission = entry.permissionKey;
                        }
                }
        }

        private class PermissionEntry extends ObjectSelectionList.Entry<PermissionEntry> {
                private final String permissionKey;
                private final boolean isNumber;

                public PermissionEntry(String key, boolean isNumber) {
                        this.permissionKey = key;
                        this.isNumber = isNumber;
                }

                @Override
                public void m_6311_(GuiGraphics g, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
                        // The highlight is based on the outer selectedPermission and uses a
                        // lighter shade than player rows; "CE Regen", for example, is drawn as "CE
                        // Regen [#]".
                        boolean selected = selectedPermission.equals(permissionKey);
                        int bg = selected ? 0xFF3A3A3A : hovered ? 0xFF202020 : 0xFF151515;
                        g.m_280509_(left, top, left + width, top + height - 1, bg);

                        String display = permissionKey + (isNumber ? " [#]" : "");
                        g.m_280137_(NomNomScreen.this.f_96547_, display, left + width / 2, top + 5, 0xFFFFFF);
                }

                @Override
                public boolean m_6375_(double mouseX, double mouseY, int button) {
                        NomNomScreen.this.permissionList.m_6987_(this);
                        return true;
                }

                @Override
                public Component m_142172_() {
                        return Component.m_237113_(permissionKey);
                }
        }
}
