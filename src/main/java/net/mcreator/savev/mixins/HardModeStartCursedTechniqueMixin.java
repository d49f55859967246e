/*
 * Guards the start of a cursed technique in Hard Mode. It asks HardModeHelperProcedure whether the
 * cast is Deep Concentration or a domain opening that should be blocked. In either case it
 * messages the entity and cancels the original procedure. Outside Hard Mode, or with a null
 * entity, the cast runs normally.
 */
package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.procedures.StartCursedTechniqueProcedure;
import net.mcreator.savev.procedures.HardModeHelperProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(StartCursedTechniqueProcedure.class)
public class HardModeStartCursedTechniqueMixin {
   @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
   private static void savev$blockHardModeTechniqueUses(LevelAccessor world, double x, double y, double z,
         Entity entity, CallbackInfo ci) {
      if (!HardModeHelperProcedure.isHardMode(world) || entity == null) {
         return;
      }

      // Deep Concentration is checked before the domain rule and returns after cancelling, so a
      // single cast produces at most one message.
      if (HardModeHelperProcedure.shouldBlockDeepConcentration(world, entity)) {
         HardModeHelperProcedure.sendBlockedMessage(entity, "Deep Concentration is disabled in Hard Mode.");
         ci.cancel();
         return;
      }
      if (HardModeHelperProcedure.shouldBlockDomain(world, entity)) {
         // clearDomainAttempt is called only on the domain path, before the cancel.
         HardModeHelperProcedure.clearDomainAttempt(entity);
         HardModeHelperProcedure.sendBlockedMessage(entity, "Hard Mode blocks domain opening on stunned enemies.");
         ci.cancel();
      }
   }
}
