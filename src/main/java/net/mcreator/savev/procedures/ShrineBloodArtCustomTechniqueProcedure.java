/*
 * Defines the technique slots that differ for Shrine Blood Art and records the chosen slot. select
 * gives slots 5, 8, 10 and 17 their own name, cost and flags, and sends every other slot to
 * switchDefaultSelection. execute passes the result to setInfo.
 */
package net.mcreator.savev.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ShrineBloodArtCustomTechniqueProcedure {
	public static CustomTechniqueHelperProcedure.Selection select(Player player, Level world, int selected) {
		return switch (selected) {
			// Arguments are key, name, cost, passive and physical. For example, slot 5 costs 200,
			// slot 8 is physical, and slots 10 and 17 are passive.
			case 5 -> new CustomTechniqueHelperProcedure.Selection(selected,
					Component.m_237115_("jujutsu.technique.nishimiya1").getString(), 200D, false, false);
			case 8 -> new CustomTechniqueHelperProcedure.Selection(selected,
					Component.m_237115_("jujutsu.technique.attack8").getString(), 0D, false, true);
			case 10 -> new CustomTechniqueHelperProcedure.Selection(selected,
					Component.m_237115_("jujutsu.technique.choso5").getString(), 0D, true, false);
			case 17 -> new CustomTechniqueHelperProcedure.Selection(selected,
					Component.m_237115_("jujutsu.technique.dismantle").getString(), 100D, true, false);
			default -> CustomTechniqueHelperProcedure.switchDefaultSelection(player, selected);
		};
	}

	public static boolean execute(Player player, Level world, int selected) {
		CustomTechniqueHelperProcedure.Selection selection = select(player, world, selected);
		// A null selection returns false without calling setInfo; otherwise the result is whatever
		// setInfo reports.
		return selection != null
				&& CustomTechniqueHelperProcedure.setInfo(player, selection.key, selection.translatedName,
				selection.cost, selection.passive, selection.physical);
	}
}
