/*
 * Hooks the start of the jujutsucraft DomainActiveProcedure.execute so the custom sure-hit routine
 * runs first. When CustomDomainSureHitProcedure.execute returns true, the original domain-active
 * body is skipped for that call. Otherwise it runs as usual.
 */
package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.procedures.DomainActiveProcedure;
import net.mcreator.savev.domain.CustomDomainSureHitProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DomainActiveProcedure.class, remap = false)
public class CustomDomainSureHitDomainActiveMixin {
	
	
	// execute メソッドの最初に介入し、特定の処理が特定の条件を満たす場合、処理を遮断
	@Inject(method = "execute", at = @At("HEAD"), cancellable = true)
	private static void savev$replaceDefaultSureHit(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
		// The world, position and entity arguments are passed through unchanged, so the custom
		// routine sees exactly what the original would have received.
		if (CustomDomainSureHitProcedure.execute(world, x, y, z, entity)) {
			ci.cancel();
		}
	}
}
