package net.mcreator.savev.procedures;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ShrineBloodArtCustomTechniqueProcedure {
	public static CustomTechniqueHelperProcedure.Selection select(Player player, Level world, int selected) {
		return switch (selected) {
			case 5 -> CustomTechniqueHelperProcedure.selection(selected,
					CustomTechniqueHelperProcedure.translatedName("jujutsu.technique.nishimiya1"), 200D, false, false);
			case 8 -> CustomTechniqueHelperProcedure.selection(selected,
					CustomTechniqueHelperProcedure.translatedName("jujutsu.technique.attack8"), 0D, false, true);
			case 10 -> CustomTechniqueHelperProcedure.selection(selected,
					CustomTechniqueHelperProcedure.translatedName("jujutsu.technique.choso5"), 0D, true, false);
			case 17 -> CustomTechniqueHelperProcedure.selection(selected,
					CustomTechniqueHelperProcedure.translatedName("jujutsu.technique.dismantle"), 100D, true, false);
			default -> CustomTechniqueHelperProcedure.switchDefaultSelection(player, selected);
		};
	}

	public static boolean execute(Player player, Level world, int selected) {
		CustomTechniqueHelperProcedure.Selection selection = select(player, world, selected);
		return selection != null
				&& CustomTechniqueHelperProcedure.setInfo(player, selection.selected(), selection.name(),
				selection.cost(), selection.passive(), selection.physical());
	}
}
