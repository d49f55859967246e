/*
 * Maps a skill number to one of several jujutsucraft technique procedures. Only the last two
 * digits pick the move. The method returns true when it ran one of them and false for any number
 * it does not map.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.procedures.CleaveProcedure;
import net.mcreator.jujutsucraft.procedures.DagonWaterSkillProcedure;
import net.mcreator.jujutsucraft.procedures.DismantleProcedure;
import net.mcreator.jujutsucraft.procedures.PiercingBloodProcedure;
import net.mcreator.jujutsucraft.procedures.SupernovaProcedure;
import net.mcreator.jujutsucraft.procedures.TechniqueConvergenceProcedure;
import net.mcreator.jujutsucraft.procedures.TechniqueFlowingRedScaleProcedure;
import net.mcreator.jujutsucraft.procedures.TechniqueSlicingExorcismProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class ItadoriCustomTechniqueProcedure {
	public static boolean execute(ServerLevel serverLevel, double x, double y, double z, LivingEntity livingEntity, int skill) {
		CompoundTag forgeData = livingEntity.getPersistentData();

		// For example, skill 217 gives 17 and runs Dismantle, and 306 gives 6; a negative skill
		// leaves a negative remainder and falls to default.
		int localSkill = skill % 100;
		switch (localSkill) {
		case 6:
			TechniqueSlicingExorcismProcedure.execute(serverLevel, livingEntity);
			return true;
		case 7:
			TechniqueConvergenceProcedure.execute(serverLevel, x, y, z, livingEntity);
			return true;
		case 8:
			PiercingBloodProcedure.execute(serverLevel, x, y, z, livingEntity);
			return true;
		case 9:
			SupernovaProcedure.execute(serverLevel, x, y, z, livingEntity);
			return true;
		case 10:
			TechniqueFlowingRedScaleProcedure.execute(serverLevel, x, y, z, livingEntity);
			return true;
		case 16:
			DagonWaterSkillProcedure.execute(serverLevel, livingEntity);
			return true;
		case 17:
			// The persistent "skill" value is overwritten with 105 before DismantleProcedure is
			// called, so it is already in place during that call.
			forgeData.m_128347_("skill", 105D);
			DismantleProcedure.execute(serverLevel, x, y, z, livingEntity);
			return true;
		case 18:
			CleaveProcedure.execute(serverLevel, livingEntity);
			return true;
		default:
			return false;
		}
	}
}
