/*
 * Clears the custom sure-hit runtime tags from the entity at the start of
 * DomainExpansionEffectExpiresProcedure.execute, so every expiry of the domain effect also resets
 * the custom state.
 */
package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.procedures.DomainExpansionEffectExpiresProcedure;
import net.mcreator.savev.domain.CustomDomainSureHitProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DomainExpansionEffectExpiresProcedure.class, remap = false)
public class CustomDomainSureHitExpireMixin {
	
	
	/**
	 * The injection is not cancellable, so the original expiry logic still runs once the custom
	 * tags have been cleared.
	 */
	@Inject(method = "execute", at = @At("HEAD"))
	private static void savev$clearCustomSureHitRuntime(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
		CustomDomainSureHitProcedure.clearRuntimeTags(entity);
	}
}
