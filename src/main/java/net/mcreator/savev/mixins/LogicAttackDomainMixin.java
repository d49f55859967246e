/*
 * Decides before the domain attack procedure runs whether the target's anti-domain effects block
 * it. The injected method checks that both entities are living and that the user has the domain
 * expansion effect. It then reads the target's player-variables capability and scores each
 * anti-domain effect the target holds. If the best score meets the domain's amplifier, the
 * procedure's result is forced to false. Otherwise the original procedure runs unchanged.
 */
package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.LogicAttackDomainProcedure;
import net.mcreator.jujutsucraft.procedures.LogicSimpleDomainProcedure;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LogicAttackDomainProcedure.class)
public class LogicAttackDomainMixin {

    /**
     * Runs at the head of the procedure and may cancel it through setReturnValue. Any early return
     * leaves the original logic in charge.
     */
    @Inject(method = "execute", remap = false, at = @At("HEAD"), cancellable = true)
    private static void savev$DAasSDWithAdvancement(LevelAccessor world, Entity entity, Entity target,
                                                    CallbackInfoReturnable<Boolean> cir) {
        if (!(target instanceof LivingEntity targetEntity))
            return;

        if (!(entity instanceof LivingEntity domainUser))
            return;

        MobEffectInstance domainEffect = domainUser.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        if (domainEffect == null)
            return;

        // The domain attack fails when the target's best anti-domain effect is at least as strong as the domain
        target.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(targetVars -> {
            // Example: JJSNRAntiDomainStrength 2 gives a bonus of 3. This bonus is added to every
            // effect's amplifier.
            double bonusStrength = 1.5 * targetVars.JJSNRAntiDomainStrength;

            // A value of -1 means no effect has counted yet. A total below zero, from a negative
            // bonus, is also treated as no defense.
            double bestAntiDomainStrength = -1.0;

            // Domain amplification only counts when the target's CanDA flag is set and the
            // simple-domain check also passes.
            if (targetEntity.m_21023_(JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get()) && targetVars.CanDA && LogicSimpleDomainProcedure.execute()) {
                bestAntiDomainStrength = Math.max(bestAntiDomainStrength, getEffectiveStrength(targetEntity, JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get(), bonusStrength));
            }

            if (targetEntity.m_21023_(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get()) && LogicSimpleDomainProcedure.execute()) {
                bestAntiDomainStrength = Math.max(bestAntiDomainStrength, getEffectiveStrength(targetEntity, JujutsucraftModMobEffects.SIMPLE_DOMAIN.get(), bonusStrength));
            }

            if (targetEntity.m_21023_(JujutsucraftModMobEffects.NEUTRALIZATION.get())) {
                bestAntiDomainStrength = Math.max(bestAntiDomainStrength, getEffectiveStrength(targetEntity, JujutsucraftModMobEffects.NEUTRALIZATION.get(), bonusStrength));
            }

            if (targetEntity.m_21023_(JujutsucraftModMobEffects.FALLING_BLOSSOM_EMOTION.get())) {
                bestAntiDomainStrength = Math.max(bestAntiDomainStrength, getEffectiveStrength(targetEntity, JujutsucraftModMobEffects.FALLING_BLOSSOM_EMOTION.get(), bonusStrength));
            }

            // Example: Simple Domain at amplifier 1 with bonus 3 scores 4. A domain at amplifier 3
            // then fails, since 3 ≤ 4.
            if (bestAntiDomainStrength >= 0 && domainEffect.m_19564_() <= bestAntiDomainStrength) {
                cir.setReturnValue(false);
            }
        });
    }

    /**
     * Returns the effect's amplifier plus the bonus, treating a missing effect as amplifier 0.
     */
    private static double getEffectiveStrength(LivingEntity entity, MobEffect effect, double bonus) {
        MobEffectInstance eff = entity.m_21124_(effect);
        int amp = eff == null ? 0 : eff.m_19564_();
        return amp + bonus;
    }
}
