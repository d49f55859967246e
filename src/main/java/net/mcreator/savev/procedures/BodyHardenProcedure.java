/*
 * Toggles the Harden state on the server. Turning it on needs enough stamina and adds 0.1 to
 * ResBoost plus a cost of 2.5 / Level to Drain_All; turning it off subtracts the same amounts. An
 * empty stamina pool forces it off, and every change is synced.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.world.entity.Entity;

public class BodyHardenProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity.m_9236_().m_5776_())
			return;
		entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			double Level = vars.Level;
			double Stamina = vars.Stamina;
			boolean Harden = vars.Harden;

			// Prevent divide by zero
			double divisorLevel = Level;
			// A Level of 0 or below counts as 1, so the cost is 2.5, while a Level of 0.5 is kept
			// and gives a cost of 5.
			if (divisorLevel <= 0) {
				divisorLevel = 1;
			}

			// Clamp Stamina if negative
			if (Stamina <= 0) {
				vars.Stamina = 0;
				if (Harden) {
					double cost = 2.5 / divisorLevel;
					vars.Harden = false;
					vars.ResBoost -= 0.1;
					vars.Drain_All -= cost;
				}
				vars.syncPlayerVariables(entity);
				return;
			}

			if (Harden) {
				// Deactivate hardening
				double cost = 2.5 / divisorLevel;
				vars.Harden = false;
				vars.ResBoost -= 0.1;
				vars.Drain_All -= cost;
				vars.syncPlayerVariables(entity);
			} else {
				// Activate hardening
				double requiredStamina = 90 + 40 - 15 * Level;
				// The requirement is 130 - 15 * Level, so Level 2 needs 100 stamina, and from
				// Level 9 up it is negative and is met by any positive stamina.
				if (Stamina >= requiredStamina) {
					double cost = 2.5 / divisorLevel;
					vars.Harden = true;
					vars.ResBoost += 0.1;
					vars.Level += 0.0;
					vars.Drain_All += cost;
					vars.syncPlayerVariables(entity);
				}
			}
		});
	}
}
