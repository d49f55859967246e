// Stand-in for JujutsuCraft's AIPureLoveCannonProcedure: only the execute signature savev calls or targets; not the real procedure.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class AIPureLoveCannonProcedure {
	// The cannon's effects, reduced to the calls savev's mixin modifies: sendParticles and the /particle command text.
	public static void execute(LevelAccessor world, double x, double y, double z, Entity immediatesourceentity) {
		if (!(world instanceof ServerLevel _level))
			return;
		_level.m_8767_(JujutsucraftModParticleTypes.PARTICLE_THUNDER_PURPLE.get(), x, y, z, 5, 0.5, 0.5, 0.5, 0.1);
		Component.m_237113_("particle jujutsucraft:particle_thunder_purprle ~ ~ ~ 1 1 1 0 20 force");
	}
}
