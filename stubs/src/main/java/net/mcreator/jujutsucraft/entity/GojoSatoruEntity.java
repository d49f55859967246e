// Stand-in for JujutsuCraft's Gojo Satoru (jujutsucraft:gojo_satoru, a body-sample preset of savev): a plain mob; not the real class.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class GojoSatoruEntity extends PathfinderMob {
	public GojoSatoruEntity(EntityType<? extends GojoSatoruEntity> type, Level world) {
		super(type, world);
	}
}
