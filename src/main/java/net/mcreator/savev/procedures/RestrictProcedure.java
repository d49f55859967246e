/*
 * Turns off one named permission in the player's mod capability, or resets a multiplier to 1 or a
 * control value to 0, then syncs the change.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.world.entity.Entity;

public class RestrictProcedure {
	public static void execute(Entity entity, String permissionKey, double value) {
		if (entity == null || permissionKey == null)
			return;
		entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(extra -> {
			// A key must match its label exactly, case included. An unknown key changes nothing
			// but still triggers the sync below.
			switch (permissionKey) {
				case "Open Domains":
					extra.CanOD = false;
					break;
				case "No Cooldowns":
					extra.NoCooldowns = false;
					break;
				case "Stamina Multiplier":
					// Reset to 1
					extra.StaminaMultiplier = 1;
					break;
				case "Stamina Cost Multiplier":
					// Reset to 1
					extra.StaminaCostMultiplier = 1;
					break;
				case "CE Reserves":
					extra.ControlCEReserves = 0;
					break;
				case "CE Regen":
					extra.ControlCERegen = 0;
					break;
				default:
					break;
			}
			extra.syncPlayerVariables(entity);
		});
	}
}
