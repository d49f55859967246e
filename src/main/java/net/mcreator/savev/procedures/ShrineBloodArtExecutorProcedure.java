/*
 * Runs the Shrine Blood Art move for a skill number. The last two digits choose WindScythe, a
 * Sukuna combo, Flowing Red Scale or Dismantle. The method returns true only for those four slots.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.procedures.DismantleProcedure;
import net.mcreator.jujutsucraft.procedures.SkillSukunaCombo1Procedure;
import net.mcreator.jujutsucraft.procedures.TechniqueFlowingRedScaleProcedure;
import net.mcreator.jujutsucraft.procedures.WindScytheProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class ShrineBloodArtExecutorProcedure {
	public static boolean execute(ServerLevel serverLevel, double x, double y, double z, LivingEntity livingEntity, int skill) {
		CompoundTag forgeData = livingEntity.getPersistentData();

		// These slots match those defined in ShrineBloodArtCustomTechniqueProcedure; for example,
		// skill 105 gives 5 and runs WindScythe.
		int localSkill = skill % 100;
		switch (localSkill) {
		case 5:
			WindScytheProcedure.execute(serverLevel, x, y, z, livingEntity);
			return true;
		case 8:
			SkillSukunaCombo1Procedure.execute(serverLevel, x, y, z, livingEntity);
			return true;
		case 10:
			TechniqueFlowingRedScaleProcedure.execute(serverLevel, x, y, z, livingEntity);
			return true;
		case 17:
			// The persistent "skill" value is set to 105 before Dismantle is called, the same as
			// in ItadoriCustomTechniqueProcedure.
			forgeData.m_128347_("skill", 105D);
			DismantleProcedure.execute(serverLevel, x, y, z, livingEntity);
			return true;
		default:
			return false;
		}
	}
}
