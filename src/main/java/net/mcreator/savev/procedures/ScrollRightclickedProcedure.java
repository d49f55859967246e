/*
 * Clears the player's Trait to 0 and syncs it, then calls GetraitProcedure with the same entity,
 * so that call runs after the reset.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.world.entity.Entity;

public class ScrollRightclickedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		{
			double _setval = 0;
			entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.Trait = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		GetraitProcedure.execute(entity);
	}
}
