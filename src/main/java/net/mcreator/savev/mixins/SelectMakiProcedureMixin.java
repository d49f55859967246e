/*
 * Cancels the Maki selection procedure for every entity. A Player is also sent a message through
 * m_5661_; the original body never runs.
 */
package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.procedures.SelectMakiProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SelectMakiProcedure.class)
public class SelectMakiProcedureMixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void savev$blockMakiTojiSelection(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // Non-player entities get no message but are still cancelled below.
        if (entity instanceof Player player) {
            player.m_5661_(Component.m_237113_("Monkeys are not built for this world"), true);
        }
        // Force-cancel the entire method body
        ci.cancel();
    }
}
