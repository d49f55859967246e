// Stand-in for JujutsuCraft's CursedSpeechProcedure: only the execute signature savev calls or targets; not the real procedure.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class CursedSpeechProcedure {
	// The speaker's recoil, reduced to the calls savev's mixin redirects: two removeEffect calls (the second clears
	// the cooldown), a hurt call, and a weakness effect.
	public static void execute(LevelAccessor world, Entity entity) {
		if (!(entity instanceof LivingEntity living) || world.m_5776_())
			return;
		living.m_21195_(MobEffects.f_19613_);
		living.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
		entity.m_6469_(entity.m_269291_().m_269264_(), 2.0F);
		living.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 0));
	}
}
