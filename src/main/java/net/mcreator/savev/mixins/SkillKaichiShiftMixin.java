/*
 * Adds two delayed follow-up casts to the shifted Kaichi cast for players with technique 40
 * buffed. The HEAD hook marks the cast with savevKaichiShift and saves the current
 * selected-technique cost. The TAIL hook clears the mark, charges an extra 1.5 times that cost,
 * and schedules two CursedTechniqueInoProcedure casts at the position captured then. The last cast
 * ends with a cooldown effect. The flag in persistent data is the only link between the two hooks.
 */
package net.mcreator.savev.mixins;

import java.util.Random;

import net.mcreator.jujutsucraft.JujutsucraftMod;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.CursedTechniqueInoProcedure;
import net.mcreator.jujutsucraft.procedures.SkillKaichiProcedure;
import net.mcreator.savev.skilltree.SkillTreeUpgradeManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SkillKaichiProcedure.class, remap = false)
public class SkillKaichiShiftMixin {

    /**
     * Follows the technique * 100 + slot encoding of the "skill" value: technique 40, slot 5.
     */
    private static final double CT40_KAICHI_SKILL = 4005.0;

    @Inject(method = { "execute" }, at = { @At("HEAD") }, remap = false)
    private static void savev$beginKaichiShift(LevelAccessor world, Entity entity, CallbackInfo ci) {
        if (!(entity instanceof Player player)) {
            return;
        }
        if (!SkillTreeUpgradeManager.isCTBuffed(player, 40)) {
            return;
        }
        // Only the shifted cast uses the CT40-modified cost.
        if (!player.m_6144_()) {
            return;
        }
        double skill = entity.getPersistentData().m_128459_("skill");
        if (skill != CT40_KAICHI_SKILL) {
            return;
        }
        JujutsucraftModVariables.PlayerVariables vars = entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new JujutsucraftModVariables.PlayerVariables());
        // The cost is snapshotted before the original procedure runs, so the tail surcharge uses
        // the cost in effect when the cast began.
        entity.getPersistentData().m_128379_("savevKaichiShift", true);
        entity.getPersistentData().m_128347_("savevKaichiBaseCost", vars.PlayerSelectCurseTechniqueCost);
    }

    @Inject(method = { "execute" }, at = { @At("TAIL") }, remap = false)
    private static void savev$finishKaichiShift(LevelAccessor world, Entity entity, CallbackInfo ci) {
        if (!(entity instanceof Player player)) {
            return;
        }
        if (!entity.getPersistentData().m_128471_("savevKaichiShift")) {
            return;
        }
        // The flag is cleared before the side check, so a call off the server level cannot leave
        // it set for a later unshifted cast.
        entity.getPersistentData().m_128379_("savevKaichiShift", false);
        if (!(entity.m_9236_() instanceof ServerLevel)) {
            return;
        }
        JujutsucraftModVariables.PlayerVariables vars = entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new JujutsucraftModVariables.PlayerVariables());
        double baseCost = entity.getPersistentData().m_128459_("savevKaichiBaseCost");
        if (baseCost > 0) {
            // Example: a base cost of 100 subtracts 150 from PlayerCursePowerChange. The write
            // lands only if vars is the live capability, not the fallback object.
            vars.PlayerCursePowerChange -= baseCost * 1.5;
        }
        Random rng = new Random();
        // Two follow-up casts: the first 1-3 seconds later, the second 1-3 seconds after that.
        int delay1 = 20 + rng.nextInt(41);
        // nextInt(41) yields 0–40, so delay1 is 20–60 ticks and delay2 is 40–120 ticks from now.
        int delay2 = delay1 + 20 + rng.nextInt(41);
        // The position is captured now, so both follow-up casts use where the entity stood at the
        // end of this cast, not where it is when the queued work runs.
        final double x = entity.m_20185_();
        final double y = entity.m_20186_();
        final double z = entity.m_20189_();
        JujutsucraftMod.queueServerWork(delay1,
                () -> CursedTechniqueInoProcedure.execute(world, x, y, z, entity));
        JujutsucraftMod.queueServerWork(delay2, () -> {
            CursedTechniqueInoProcedure.execute(world, x, y, z, entity);
            // 8 seconds of cooldown after the second cast.
            player.m_7292_(new MobEffectInstance(
                    JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 160, 0, false, false));
        });
    }
}
