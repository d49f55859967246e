// Stand-in for JujutsuCraft's AnimationResetProcedure: only the execute signature savev calls or targets; not the real procedure.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;

public class AnimationResetProcedure {
	public static void execute(Entity entity) {
	}
}
