/*
 * Sets the player's first cursed technique to the Shrine Blood Art id 100, syncs it to the client,
 * and then runs SelectedProcedure at the given position.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.SelectedProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SelectShrineBloodArtProcedure {
	private static final double SHRINE_BLOOD_ART_TECHNIQUE = 100D;

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;

		entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(playerVariables -> {
			playerVariables.PlayerCurseTechnique = SHRINE_BLOOD_ART_TECHNIQUE;
			playerVariables.syncPlayerVariables(entity);
		});

		// This runs after the capability write, so SelectedProcedure sees the new value; it is
		// still called when the entity has no such capability.
		SelectedProcedure.execute(world, x, y, z, entity);
	}
}
