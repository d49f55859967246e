/*
 * Slotless container behind the report screen, built by ReportAccessHandler.openReportGui with the
 * REPORT_GUI menu type. The extra-data constructor ignores its buffer because openReportGui writes
 * none, and both overrides return fixed values.
 */
package net.mcreator.savev.report;

import net.mcreator.savev.init.SavevModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class ReportMenu extends AbstractContainerMenu {
    public final Player entity;

    public ReportMenu(int id, Inventory inventory, FriendlyByteBuf extraData) {
        this(id, inventory);
    }

    public ReportMenu(int id, Inventory inventory) {
        super(SavevModMenus.REPORT_GUI.get(), id);
        this.entity = inventory.f_35978_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }
}
