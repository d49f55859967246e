/*
 * Overlay condition: returns the player's Visible flag, using a fresh default PlayerVariables when
 * the capability is absent; a null entity gives false.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.world.entity.Entity;

public class LahLahLahDisplayOverlayIngameProcedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		if ((entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new SavevModVariables.PlayerVariables())).Visible == true) {
			return true;
		}
		return false;
	}
}
