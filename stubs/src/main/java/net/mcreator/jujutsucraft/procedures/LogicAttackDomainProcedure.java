// Stand-in for JujutsuCraft's LogicAttackDomainProcedure: only the execute signature savev calls or targets; not the real procedure.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class LogicAttackDomainProcedure {
	// Whether the domain's sure hit may strike target: any other living entity.
	public static boolean execute(LevelAccessor world, Entity entity, Entity target) {
		return target instanceof LivingEntity && target != entity;
	}
}
