// Stand-in for JujutsuCraft's Rika (jujutsucraft:rika_2): a plain mob; not the real class.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Rika2Entity extends PathfinderMob {
	public Rika2Entity(EntityType<? extends Rika2Entity> type, Level world) {
		super(type, world);
	}
}
