// Stand-in for JujutsuCraft's ChangeTechniqueTestProcedure: only the execute signature savev calls or targets; not the real procedure.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class ChangeTechniqueTestProcedure {
	// Whether the technique's skill is locked (JujutsuCraft's technique change skips a locked one): the stand-in locks none.
	public static boolean execute(LevelAccessor world, double x, double y, double z, Entity entity, double technique, double skill) {
		return false;
	}
}
