/*
 * Replaces the per-tick second-technique update for entities with a positive
 * savevStoredSecondCurseTechnique. Unless the Sukuna effect is active, or the body item is a stack
 * of at least 10 Death Paintings, it restores PlayerCurseTechnique2 to the stored value, syncs the
 * capability and cancels the original tick. If the value changed while the second technique was
 * active, it re-runs the technique-switch key handler so the selection follows the restored
 * technique.
 */
package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.KeyChangeTechniqueOnKeyPressedProcedure;
import net.mcreator.jujutsucraft.procedures.PlayerTickSecondTechniqueProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerTickSecondTechniqueProcedure.class)
public class PlayerTickSecondTechniqueProcedureMixin {
   @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
   private static void savev$preserveImbuedSecondTechnique(LevelAccessor world, double x, double y, double z,
         Entity entity, CallbackInfo ci) {
      if (entity == null) {
         return;
      }

      double storedSecondTechnique = entity.getPersistentData().m_128459_("savevStoredSecondCurseTechnique");
      // A stored value of 0 or below means nothing is preserved, and the original procedure runs.
      if (storedSecondTechnique <= 0) {
         return;
      }

      JujutsucraftModVariables.PlayerVariables vars = entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY,
            null).orElse(new JujutsucraftModVariables.PlayerVariables());
      ItemStack bodyItem = vars.BodyItem == null ? ItemStack.f_41583_ : vars.BodyItem;
      boolean hasSukunaEffect = entity instanceof LivingEntity livingEntity
            && livingEntity.m_21023_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get());
      boolean hasDeathPaintingOverride = bodyItem.m_41720_() == JujutsucraftModItems.DEATH_PAINTING.get()
            && bodyItem.m_41613_() >= 10;
      // Either override leaves the second technique to the original tick logic.
      if (hasSukunaEffect || hasDeathPaintingOverride) {
         return;
      }

      // Both sides are truncated to int before comparing. Example: a current 5.0 against a stored
      // 5.3 counts as unchanged.
      boolean changed = (int) vars.PlayerCurseTechnique2 != (int) storedSecondTechnique;
      entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
         cap.PlayerCurseTechnique2 = storedSecondTechnique;
         // If the restored second technique equals the first, SecondTechnique is switched off so
         // the player is not left on a duplicate.
         if (cap.PlayerCurseTechnique2 == cap.PlayerCurseTechnique && cap.SecondTechnique) {
            cap.SecondTechnique = false;
         }
         if (changed) {
            // noChangeTechnique makes the following key-handler call try the current slot instead
            // of stepping past it.
            cap.noChangeTechnique = true;
         }
         cap.syncPlayerVariables(entity);
      });

      // When the capability exists, vars is that same object, so this read already reflects any
      // reset made above.
      if (changed && vars.SecondTechnique) {
         KeyChangeTechniqueOnKeyPressedProcedure.execute(world, x, y, z, entity);
      }

      ci.cancel();
   }
}
