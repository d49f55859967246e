/*
 * Subclass of ReportMenu that only forwards the three-argument constructor and adds no behaviour
 * of its own.
 */
package net.mcreator.savev.report;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class ReportGuiMenu extends ReportMenu {
    public ReportGuiMenu(int id, Inventory inventory, FriendlyByteBuf extraData) {
        super(id, inventory, extraData);
    }
}
