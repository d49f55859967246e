/*
 * Runs after the copied-technique right-click procedure has finished. When the YUTA_NO_COPIES game
 * rule is on, it strips the "Used" and "used_item" keys from the item's tag so the copied item can
 * be triggered again. If that leaves the tag empty, the tag is removed entirely.
 */
package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.procedures.CopiedCursedTechniqueRightclickedProcedure;
import net.mcreator.savev.init.SavevModGameRules;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CopiedCursedTechniqueRightclickedProcedure.class, remap = false)
public class CopiedCursedTechniqueRightclickedProcedureMixin {

   @Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;Lnet/minecraft/world/item/ItemStack;)V", at = @At("TAIL"))
   private static void makeItemReusable(LevelAccessor world, double x, double y, double z, Entity entity,
         ItemStack itemstack, CallbackInfo ci) {
      // The game rule is checked first. With the rule off, the item keeps whatever markers the
      // original procedure left on it.
      if (!world.m_6106_().m_5470_().m_46207_(SavevModGameRules.YUTA_NO_COPIES)) {
         return;
      }
      if (itemstack == null) {
         return;
      }
      // Only stacks that already carry a tag are changed; a stack without one has no markers to
      // strip.
      if (itemstack.m_41782_()) {
         itemstack.m_41783_().m_128473_("Used");
         itemstack.m_41783_().m_128473_("used_item");

         // If the tag is now empty, clean it up
         if (itemstack.m_41783_().m_128456_()) {
            itemstack.m_41751_(null); // Remove the (now empty) tag
         }
      }
   }
}
