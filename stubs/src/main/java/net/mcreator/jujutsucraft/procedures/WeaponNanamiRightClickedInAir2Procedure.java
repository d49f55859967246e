// Stand-in for JujutsuCraft's WeaponNanamiRightClickedInAir2Procedure: only the execute signature savev calls or targets; not the real procedure.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class WeaponNanamiRightClickedInAir2Procedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
	}
}
