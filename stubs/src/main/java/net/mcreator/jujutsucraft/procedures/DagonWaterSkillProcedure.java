// Stand-in for JujutsuCraft's DagonWaterSkillProcedure: only the execute signature savev calls or targets; not the real procedure.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class DagonWaterSkillProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
	}
}
