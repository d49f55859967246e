/*
 * Subclass of ReportScreen that passes its arguments straight through and changes nothing.
 */
package net.mcreator.savev.report;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class ReportGuiScreen extends ReportScreen {
    public ReportGuiScreen(ReportMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }
}
