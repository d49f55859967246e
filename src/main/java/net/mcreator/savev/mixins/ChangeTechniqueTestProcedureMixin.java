/*
 * Intercepts the technique-change test at its start, and only for technique 6. If the entity is a
 * Player with technique 6 buffed in the skill tree, the test is skipped and returns false; any
 * other entity falls through to the original test.
 */
package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.procedures.ChangeTechniqueTestProcedure;
import net.mcreator.savev.skilltree.SkillTreeUpgradeManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChangeTechniqueTestProcedure.class)
public class ChangeTechniqueTestProcedureMixin {
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void savev$unlockAllFushiguroSkills(LevelAccessor world, double x, double y, double z, Entity entity,
            double technique, double skill, CallbackInfoReturnable<Boolean> cir) {
        // Any technique other than 6 returns without touching cir, so the original execute runs
        // unchanged.
        if (technique != 6) {
            return;
        }
        if (entity instanceof Player player && SkillTreeUpgradeManager.isCTBuffed(player, 6)) {
            // Skip the original test and report false for buffed users.
            cir.setReturnValue(false);
        }
    }
}
