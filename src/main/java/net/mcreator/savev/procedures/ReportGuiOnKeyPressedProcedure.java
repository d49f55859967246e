/*
 * Routes a key-press trigger to ReportAccessHandler.openReportGui, acting only when the entity is
 * a ServerPlayer and ignoring any other entity.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.report.ReportAccessHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class ReportGuiOnKeyPressedProcedure {
	public static void execute(Entity entity) {
		if (entity instanceof ServerPlayer serverPlayer) {
			ReportAccessHandler.openReportGui(serverPlayer);
		}
	}
}
