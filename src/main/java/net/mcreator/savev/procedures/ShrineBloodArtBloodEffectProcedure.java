/*
 * Handles the death-painting-blood effect for players whose first or second cursed technique is
 * 100. It removes the effect at amplifier 0. Otherwise it raises the amplifier to one above the
 * damage-boost level and refreshes three vanilla buffs. It also strips the effect while UNSTABLE
 * or DOMAIN_AMPLIFICATION is active. A true result tells the caller the default effect tick should
 * not run.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class ShrineBloodArtBloodEffectProcedure {
	private static final int SHRINE_BLOOD_ART_TECHNIQUE = 100;

	public static boolean execute(LevelAccessor world, Entity entity) {
		// Non-living entities and non-matching players return false, which leaves the effect's own
		// tick in charge for them.
		if (!(entity instanceof LivingEntity livingEntity) || !isShrineBloodArtUser(entity))
			return false;

		MobEffectInstance bloodEffect = livingEntity.m_21124_(JujutsucraftModMobEffects.DEATH_PAINTING_BLOOD.get());
		// Having no effect still counts as handled, so the default tick is skipped as well.
		if (bloodEffect == null) {
			return true;
		}

		// An amplifier of 0 is removed outright instead of being boosted.
		if (bloodEffect.m_19564_() <= 0) {
			livingEntity.m_21195_(JujutsucraftModMobEffects.DEATH_PAINTING_BLOOD.get());
			return true;
		}

		// The remaining duration is passed along so that a re-applied effect keeps its current
		// timer.
		syncBloodAmplifier(livingEntity, bloodEffect.m_19557_());
		applyBloodBuffs(livingEntity);

		if (livingEntity.m_21023_(JujutsucraftModMobEffects.UNSTABLE.get())
				|| livingEntity.m_21023_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get())) {
			livingEntity.m_21195_(JujutsucraftModMobEffects.DEATH_PAINTING_BLOOD.get());
		}

		return true;
	}

	private static void syncBloodAmplifier(LivingEntity livingEntity, int duration) {
		MobEffectInstance bloodEffect = livingEntity.m_21124_(JujutsucraftModMobEffects.DEATH_PAINTING_BLOOD.get());
		if (bloodEffect == null)
			return;

		// For example, a damage boost amplifier of 2 gives a desired value of 3; with no damage
		// boost the desired value is 1, so any amplifier of 1 or more is kept.
		int desiredAmplifier = getDamageBoostAmplifier(livingEntity) + 1;
		if (bloodEffect.m_19564_() >= desiredAmplifier)
			return;

		// The effect is removed on either side but re-added only when the level is not
		// client-side.
		livingEntity.m_21195_(JujutsucraftModMobEffects.DEATH_PAINTING_BLOOD.get());
		if (!livingEntity.m_9236_().m_5776_()) {
			livingEntity.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DEATH_PAINTING_BLOOD.get(), duration, desiredAmplifier));
		}
	}

	private static void applyBloodBuffs(LivingEntity livingEntity) {
		if (livingEntity.m_9236_().m_5776_())
			return;

		// The two-tick durations mean these buffs last only while this code keeps running each
		// tick; the third effect lasts 219 ticks.
		livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 2, 2, false, false));
		livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 2, 1, false, false));
		livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 219, 0, false, false));
	}

	private static boolean isShrineBloodArtUser(Entity entity) {
		if (entity instanceof Player player) {
			JujutsucraftModVariables.PlayerVariables playerVariables =
					player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
							.orElse(new JujutsucraftModVariables.PlayerVariables());
			// The int cast truncates, so a stored value such as 100.7 also matches technique 100.
			return (int) playerVariables.PlayerCurseTechnique == SHRINE_BLOOD_ART_TECHNIQUE
					|| (int) playerVariables.PlayerCurseTechnique2 == SHRINE_BLOOD_ART_TECHNIQUE;
		}

		return false;
	}

	private static int getDamageBoostAmplifier(LivingEntity livingEntity) {
		MobEffectInstance damageBoost = livingEntity.m_21124_(MobEffects.f_19600_);
		// Returns 0 both when there is no damage boost and when damage boost is at amplifier 0.
		return damageBoost != null ? damageBoost.m_19564_() : 0;
	}
}
