package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/* Toggles the Boost state: adjusts the stamina drain and the JJK player level,
and strips Strength levels when Boost ends. */
public class BoostProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if (world instanceof Level _level && _level.m_5776_())
			return;

		// SavevModVariables logic
		entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			// JJKCraft variables for PlayerLevel
			entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(jjkVars -> {
				// Nothing happens unless the entity has both capabilities, and every change syncs
				// both.
				double Level = vars.Level;
				double Stamina = vars.Stamina;
				boolean Boosting = vars.Boosting;

				// A Level at or below 0 uses divisor 1: Level 4 costs 2.5, and Level 0 costs 10.
				double divisorLevel = Level;
				if (divisorLevel <= 0) {
					divisorLevel = 1;
				}

				if (Stamina <= 0) {
					vars.Stamina = 0;
					// At zero stamina an active boost is reversed by the same drain and
					// PlayerLevel amounts it added, and stamina stays pinned at 0 either way.
					if (Boosting) {
						double cost = 10.0 / divisorLevel;
						vars.Boosting = false;
						vars.Drain_All -= cost;
						jjkVars.PlayerLevel -= 5;
						// Use helper method to remove strength effect
						removeStrengthLevels(entity);
					}
					vars.syncPlayerVariables(entity);
					jjkVars.syncPlayerVariables(entity);
					return;
				}

				if (Boosting) {
					// Deactivate Boosted state
					double cost = 10.0 / divisorLevel;
					vars.Boosting = false;
					vars.Drain_All -= cost;
					jjkVars.PlayerLevel -= 5;
					// Use helper method to remove strength effect
					removeStrengthLevels(entity);
					vars.syncPlayerVariables(entity);
					jjkVars.syncPlayerVariables(entity);
				} else {
					// Activate Boosted state
					double requiredStamina = 145 - 15 * Level;
					if (Stamina >= requiredStamina) {
						double cost = 10.0 / divisorLevel;
						vars.Boosting = true;
						vars.Level += 0.0;
						vars.Drain_All += cost;
						jjkVars.PlayerLevel += 5;
						vars.syncPlayerVariables(entity);
						jjkVars.syncPlayerVariables(entity);
					}
				}
			});
		});
	}

	// Helper method to remove 5 levels of Strength effect
	private static void removeStrengthLevels(Entity entity) {
		// Amplifier 7 becomes 2, keeping the remaining duration and the three flags of the old
		// instance; amplifier 4 or lower leaves no Strength at all.
		if (entity instanceof LivingEntity livingEntity) {
			MobEffectInstance currentEffect = livingEntity.m_21124_(MobEffects.f_19600_);
			if (currentEffect != null) {
				int currentAmplifier = currentEffect.m_19564_();
				int newAmplifier = currentAmplifier - 5;
				int duration = currentEffect.m_19557_();

				// Remove the existing effect
				livingEntity.m_21195_(MobEffects.f_19600_);

				// If new amplifier is not negative, apply it back with same duration
				if (newAmplifier >= 0) {
					livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, duration, newAmplifier, currentEffect.m_19571_(), currentEffect.m_19572_(), currentEffect.m_19575_()));
				}
			}
		}
	}
}
