// Stand-in for JujutsuCraft's StunEffectExpiresProcedure: only the execute signature savev calls or targets; not the real procedure.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class StunEffectExpiresProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
	}
}
