/*
 * Softens the recoil of CursedSpeechProcedure.execute for players where isCTBuffed(player, 3) is
 * true. The HEAD hook sets a static flag, and the redirects inside execute read it. While the flag
 * is set, the second removeEffect call leaves COOLDOWN_TIME in place and every hurt call deals 30%
 * damage. The TAIL hook then shortens WEAKNESS on the entity to 30% and clears the flag.
 */
package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.CursedSpeechProcedure;
import net.mcreator.savev.skilltree.SkillTreeUpgradeManager;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CursedSpeechProcedure.class, remap = false)
public class CursedSpeechRecoilMixin {

    // Shared across @Inject and @Redirect in the same execute() call
    @Unique private static boolean savev$noRecoil = false;

    /**
     * HEAD: Check if CT is Buffed before the procedure runs.
     */
    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void savev$checkNoRecoil(LevelAccessor world, Entity entity, CallbackInfo ci) {
        // The flag is reset first, because TAIL injects only at the final return and would not
        // clear it if execute left early.
        savev$noRecoil = false;
        if (entity instanceof Player player) {
            if (!SkillTreeUpgradeManager.isCTBuffed(player, 3)) return;
            savev$noRecoil = true;
        }
    }

    /**
     * Prevent COOLDOWN_TIME from being cleared by the second
     * LivingEntity.removeEffect call in the procedure.
     */
    @Redirect(method = "execute", at = @At(
        value = "INVOKE",
        target = "Lnet/minecraft/world/entity/LivingEntity;removeEffect(Lnet/minecraft/world/effect/MobEffect;)Z",
        ordinal = 1
    ))
    private static boolean savev$preventCooldownClear(LivingEntity living, MobEffect effect) {
        // ordinal = 1 targets only the second removeEffect call. Returning false reports nothing
        // was removed, and any other effect passed there is removed as usual.
        if (savev$noRecoil && effect == JujutsucraftModMobEffects.COOLDOWN_TIME.get()) return false;
        return living.m_21195_(effect);
    }

    /**
     * Reduce self-damage to 30%.
     */
    @Redirect(method = "execute", at = @At(
        value = "INVOKE",
        target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"
    ), remap = true)
    private static boolean savev$reduceSelfDamage(Entity entity, DamageSource source, float amount) {
        // With no ordinal, this applies to every hurt call in execute, whichever entity it
        // targets; 10 damage becomes 3.
        if (savev$noRecoil) {
            return entity.m_6469_(source, amount * 0.3f);
        }
        return entity.m_6469_(source, amount);
    }

    /**
     * At TAIL: reduce the WEAKNESS effect applied by the procedure to 30% duration.
     */
    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void savev$reduceRecoilEffects(LevelAccessor world, Entity entity, CallbackInfo ci) {
        if (!savev$noRecoil) return;
        // Cleared here so a later call cannot reuse this result.
        savev$noRecoil = false;

        if (entity instanceof LivingEntity living) {
            // Only reduce WEAKNESS (the main non-buff recoil effect)
            savev$reduceEffectDuration(living, MobEffects.f_19613_);
        }
    }

    @Unique
    private static void savev$reduceEffectDuration(LivingEntity living, MobEffect effect) {
        // Only the server-side entity is modified.
        if (living.m_9236_().m_5776_()) return;
        MobEffectInstance inst = living.m_21124_(effect);
        if (inst == null) return;
        // The old instance is removed first so the shorter one replaces it rather than being
        // merged into the longer existing effect.
        living.m_21195_(effect);
        // The same type, amplifier, ambient and visible values are kept; 200 ticks becomes 60, and
        // never less than 1.
        living.m_7292_(new MobEffectInstance(
            inst.m_19544_(),
            Math.max(1, (int)(inst.m_19557_() * 0.3f)),
            inst.m_19564_(),
            inst.m_19571_(),
            inst.m_19572_()
        ));
    }
}
