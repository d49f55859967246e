package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes;
import net.mcreator.jujutsucraft.procedures.AIPureLoveCannonProcedure;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into {@link AIPureLoveCannonProcedure} that makes a cannon whose
 * entity carries the {@code BeamGreen} tag draw its purple thunder
 * particles in green instead.
 *
 * This mixin captures the {@code BeamGreen} flag in HEAD, remaps both the
 * {@code sendParticles} particle and the {@code particle_thunder_purprle}
 * name in command strings to their green equivalent
 * ({@code particle_curse_power_green}) for the duration of the procedure,
 * and cleans up in TAIL. Non-green cannons are unaffected.
 */
@Mixin(value = AIPureLoveCannonProcedure.class, remap = false)
public class MixinAIPureLoveCannonGreen {

    /** True iff the entity firing the cannon has the BeamGreen tag active. */
    @Unique
    private static final ThreadLocal<Boolean> IS_GREEN_BEAM = ThreadLocal.withInitial(() -> false);

    @Inject(method = "execute", at = @At("HEAD"))
    private static void captureGreenTag(LevelAccessor world, double x, double y, double z, Entity immediatesourceentity, CallbackInfo ci) {
        // The value is overwritten on every call, so an earlier call on the same thread cannot
        // leak in. A null entity counts as not green.
        IS_GREEN_BEAM.set(immediatesourceentity != null
                && immediatesourceentity.getPersistentData().m_128471_("BeamGreen"));
    }

    /**
     * Swap the ParticleOptions passed to {@code sendParticles} for the green
     * equivalent when it is the purple thunder particle. Other particles are
     * left untouched.
     */
    @ModifyArg(
        method = "execute",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerLevel;sendParticles(Lnet/minecraft/core/particles/ParticleOptions;DDDIDDDD)I"),
        index = 0
    )
    private static net.minecraft.core.particles.ParticleOptions swapToGreenParticle(net.minecraft.core.particles.ParticleOptions original) {
        // Non-green cannons return the original argument untouched.
        if (Boolean.FALSE.equals(IS_GREEN_BEAM.get()))
            return original;
        // The comparison is by reference against the registered particle, and only the purple
        // thunder particle is swapped.
        if (original == JujutsucraftModParticleTypes.PARTICLE_THUNDER_PURPLE.get())
            return JujutsucraftModParticleTypes.PARTICLE_CURSE_POWER_GREEN.get();
        return original;
    }

    /**
     * Swap the particle name in strings passed to {@code Component.literal},
     * which carries the explosion's {@code /particle} command.
     */
    @ModifyArg(
        method = "execute",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/network/chat/Component;literal(Ljava/lang/String;)Lnet/minecraft/network/chat/MutableComponent;"),
        index = 0
    )
    private static String swapExplosionCommand(String original) {
        if (Boolean.FALSE.equals(IS_GREEN_BEAM.get()))
            return original;
        // The literal must match the command text exactly. Every Component.literal string in
        // execute that contains it is rewritten.
        if (original.contains("particle_thunder_purprle"))
            return original.replace("particle_thunder_purprle", "particle_curse_power_green");
        return original;
    }

    @Inject(method = "execute", at = @At("TAIL"))
    private static void clearGreenTag(LevelAccessor world, double x, double y, double z, Entity immediatesourceentity, CallbackInfo ci) {
        // The thread's value is removed rather than set to false; HEAD sets it again on the next
        // call.
        IS_GREEN_BEAM.remove();
    }
}
