// Stand-in for JujutsuCraft's Pure Love cannon entity: a plain mob; not the real class.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class PureLoveCannonEntity extends PathfinderMob {
	public PureLoveCannonEntity(EntityType<? extends PureLoveCannonEntity> type, Level world) {
		super(type, world);
	}
}
