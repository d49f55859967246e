/*
 * Takes over jjk's stun-expiry procedure. If the entity is null or not alive, the procedure is
 * cancelled with no work. If the stun effect is still present, the original runs unchanged.
 * Otherwise the skill value and two animation attributes are reset, the animation procedures are
 * run, and the original is skipped.
 */
package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.init.JujutsucraftModAttributes;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.AnimationResetProcedure;
import net.mcreator.jujutsucraft.procedures.PlayAnimationProcedure;
import net.mcreator.jujutsucraft.procedures.StunEffectExpiresProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the stun-expiry procedure: once the stun effect is gone, the skill state and animation
 * attributes are always reset and the animation is replayed.
 */
@Mixin(value = StunEffectExpiresProcedure.class, remap = false)
public class StunEffectExpiresMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void savev$alwaysRestoreAfterStun(LevelAccessor world, Entity entity, CallbackInfo ci) {
        // Null or dead entities are cancelled outright, so the original procedure never runs for
        // them.
        if (entity == null || !entity.m_6084_()) {
            ci.cancel();
            return;
        }

        // Returns without cancelling, so jjk's own procedure handles an entity that is still
        // stunned.
        if (entity instanceof LivingEntity living && living.m_21023_(JujutsucraftModMobEffects.STUN.get()))
            return;

        // Only a skill value of exactly 0 or -1000 is written back as 0; any other value is kept.
        double skill = entity.getPersistentData().m_128459_("skill");
        if (skill == 0.0D || skill == -1000.0D)
            entity.getPersistentData().m_128347_("skill", 0.0D);

        if (entity instanceof LivingEntity living) {
            // Sets both animation attributes to fixed base values before the animation procedures
            // run, so those procedures see the reset state.
            resetAttribute(living, JujutsucraftModAttributes.ANIMATION_1.get(), -49.0D);
            resetAttribute(living, JujutsucraftModAttributes.ANIMATION_2.get(), 1.0D);
        }

        PlayAnimationProcedure.execute(world, entity);
        AnimationResetProcedure.execute(entity);
        // Cancels so jjk's original expiry logic does not run after this reset.
        ci.cancel();
    }

    /**
     * Entities without the attribute are skipped instead of failing.
     */
    private static void resetAttribute(LivingEntity living, Attribute attribute, double value) {
        AttributeInstance instance = living.m_21051_(attribute);
        if (instance != null)
            instance.m_22100_(value);
    }
}
