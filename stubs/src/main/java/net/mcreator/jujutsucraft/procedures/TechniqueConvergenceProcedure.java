// Stand-in for JujutsuCraft's TechniqueConvergenceProcedure: only the execute signature savev calls or targets; not the real procedure.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class TechniqueConvergenceProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
	}
}
