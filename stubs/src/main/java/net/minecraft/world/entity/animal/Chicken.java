// Stand-in for Minecraft's Chicken: a plain mob (4 health); not the real class.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Chicken extends PathfinderMob {
	public Chicken(EntityType<? extends Chicken> type, Level level) {
		super(type, level);
		m_21051_(Attributes.f_22276_).m_22100_(4.0);
		m_21153_(4.0F);
	}
}
