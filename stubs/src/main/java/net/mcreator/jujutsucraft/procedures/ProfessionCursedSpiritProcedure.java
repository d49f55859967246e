// Stand-in for JujutsuCraft's ProfessionCursedSpiritProcedure: only the execute signature savev calls or targets; not the real procedure.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.entity.Entity;

public class ProfessionCursedSpiritProcedure {
	// Sets the player's profession (2) and syncs it.
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.PlayerProfession = 2;
			capability.syncPlayerVariables(entity);
		});
	}
}
