/*
 * Changes the effect instance passed into LivingEntity.addEffect before the method body runs. For
 * a server-side player where isCTBuffed(player, 3) is true, any COOLDOWN_TIME effect longer than 5
 * ticks is replaced by a copy at 20% of its duration. Every other case passes through unchanged.
 */
package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.savev.skilltree.SkillTreeUpgradeManager;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(LivingEntity.class)
public class CooldownTimeBuffedMixin {

    /**
     * Cuts the COOLDOWN_TIME duration to 20% when the player's CT is buffed.
     * Intercepts addEffect() to modify the COOLDOWN_TIME effect duration before it's applied.
     */
    @ModifyVariable(method = "addEffect(Lnet/minecraft/world/effect/MobEffectInstance;)Z",
                    at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private MobEffectInstance savev$reduceBuffedCooldown(MobEffectInstance effectInstance) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self instanceof Player player)) return effectInstance;
        // Only the server-side call is altered; a client-side addEffect keeps the original
        // duration.
        if (self.m_9236_().m_5776_()) return effectInstance;
        if (!SkillTreeUpgradeManager.isCTBuffed(player, 3)) return effectInstance;
        // Only affect COOLDOWN_TIME effects
        if (effectInstance.m_19544_() != JujutsucraftModMobEffects.COOLDOWN_TIME.get()) return effectInstance;

        int remaining = effectInstance.m_19557_();
        // Durations of 5 ticks or fewer pass through unchanged.
        if (remaining <= 5) return effectInstance; // don't reduce already-short cooldowns

        // The float product is truncated: 100 becomes 20, 37 becomes 7, and 6 becomes 1.
        int newDuration = Math.max(1, (int) (remaining * 0.2f));
        // The replacement keeps the original effect type, amplifier, ambient and visible values;
        // only the duration differs.
        return new MobEffectInstance(
            effectInstance.m_19544_(),
            newDuration,
            effectInstance.m_19564_(),
            effectInstance.m_19571_(),
            effectInstance.m_19572_()
        );
    }
}
