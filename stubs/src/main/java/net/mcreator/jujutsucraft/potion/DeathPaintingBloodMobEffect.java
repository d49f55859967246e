// Stand-in for JujutsuCraft's Death Painting blood effect: a plain MobEffect whose tick does nothing; not the real class.
package net.mcreator.jujutsucraft.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class DeathPaintingBloodMobEffect extends MobEffect {
	public DeathPaintingBloodMobEffect() {
		super(MobEffectCategory.HARMFUL, -6750208);
	}

	// applyEffectTick (savev's mixin injects at its head)
	public void m_6742_(LivingEntity entity, int amplifier) {
	}
}
