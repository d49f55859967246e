// Stand-in for JujutsuCraft's ProfessionSorcererProcedure: only the execute signature savev calls or targets; not the real procedure.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.entity.Entity;

public class ProfessionSorcererProcedure {
	// Sets the player's profession (0) and syncs it.
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.PlayerProfession = 0;
			capability.syncPlayerVariables(entity);
		});
	}
}
