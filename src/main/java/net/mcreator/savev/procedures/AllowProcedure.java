/*
 * Sets one permission or tuning field on an entity's savev player variables, chosen by a text key,
 * then syncs them. Two keys only switch flags on. Two copy the given value unchanged. The two CE
 * keys clamp negative values to zero.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.world.entity.Entity;

public class AllowProcedure {
    public static void execute(Entity entity, String permissionKey, double value) {
        if (entity == null || permissionKey == null)
            return;
        entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .ifPresent(capability -> {
                    // An unknown key matches no case and changes nothing, but the variables are
                    // still synced below.
                    switch (permissionKey) {
                        case "Open Domains":
                            capability.CanOD = true;
                            break;

                        case "No Cooldowns":
                            capability.NoCooldowns = true;
                            break;

                        case "Stamina Multiplier":
                            capability.StaminaMultiplier = value;
                            break;

                        case "Stamina Cost Multiplier":
                            capability.StaminaCostMultiplier = value;
                            break;

                        case "CE Reserves":
                            // Math.max keeps the reserve at zero or above, e.g. value -5 stores 0
                            // and 200 stores 200.
                            capability.ControlCEReserves = Math.max(0, value);
                            break;

                        case "CE Regen":
                            capability.ControlCERegen = Math.max(0, value);
                            break;
                    }
                    capability.syncPlayerVariables(entity);
                });
    }
}
