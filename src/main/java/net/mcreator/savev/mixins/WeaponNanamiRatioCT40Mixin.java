/*
 * Lets players buffed for technique 40 use the weapon's ratio move through the second right-click
 * procedure. If the buff is present, the passive-start check passes and either technique slot is
 * 40, the move costs 25 CE, counting the pending CE change. When CE is short, the original
 * procedure is cancelled, and the message is shown on the server only. Otherwise the first
 * right-click procedure runs, the item gets a 400-tick cooldown, and the original is cancelled.
 */
package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.LogicStartPassiveProcedure;
import net.mcreator.jujutsucraft.procedures.WeaponNanamiRightClickedInAir2Procedure;
import net.mcreator.jujutsucraft.procedures.WeaponNanamiRightClickedInAirProcedure;
import net.mcreator.savev.skilltree.SkillTreeUpgradeManager;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = WeaponNanamiRightClickedInAir2Procedure.class, remap = false)
public class WeaponNanamiRatioCT40Mixin {

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void savev$allowRatioForCT40(LevelAccessor world, Entity entity, ItemStack itemstack, CallbackInfo ci) {
        if (!(entity instanceof Player player))
            return;
        if (!SkillTreeUpgradeManager.isCTBuffed(player, 40))
            return;

        // If the passive-start check fails, this returns without cancelling, so the original
        // second procedure runs.
        if (!LogicStartPassiveProcedure.execute(entity))
            return;

        JujutsucraftModVariables.PlayerVariables vars = entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new JujutsucraftModVariables.PlayerVariables());
        long technique1 = Math.round(vars.PlayerCurseTechnique);
        long technique2 = Math.round(vars.PlayerCurseTechnique2);
        // Either technique slot may hold 40; both values are rounded so near-integer doubles still
        // match.
        if (technique1 != 40L && technique2 != 40L)
            return;

        // Counts the pending change with current power; 20 power plus a pending 10 gives 30, which
        // passes the 25 check.
        double ce = vars.PlayerCursePower + vars.PlayerCursePowerChange;
        if (ce < 25.0D) {
            // The message is sent only off the client, but the call is cancelled on both sides so
            // neither side runs the original.
            if (!world.m_5776_())
                player.m_5661_(Component.m_237115_("jujutsu.message.dont_use"), true);
            ci.cancel();
            return;
        }

        // The cost goes into the pending change field instead of CE itself, and no sync is made
        // here.
        vars.PlayerCursePowerChange -= 25.0D;
        WeaponNanamiRightClickedInAirProcedure.execute(world, entity);
        // Puts the held item on a 400-tick (20-second) cooldown.
        player.m_36335_().m_41524_(itemstack.m_41720_(), 400);

        ci.cancel();
    }
}
