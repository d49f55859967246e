/*
 * Handles the imbue key. It first tries to imbue held food and stops if that succeeds. Otherwise,
 * if the player is not already imbuing and has enough stamina, it spends the stamina, adds 0.15 to
 * both DMGBoost and Level, sets Imbuing, and schedules server work that removes the boost after a
 * delay that grows with Level.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class ImbueFistsOnKeyPressedProcedure {

    public static void execute(LevelAccessor _world, Entity entity) {
        if (entity == null)
            return;
        if (TechniqueFoodHelperProcedure.tryImbueHeldFood(_world, entity)) {
            return;
        }

        SavevModVariables.PlayerVariables vars = entity
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables());

        double level = vars.Level;
        // A level of zero or below is treated as 1 for both the cost and the delay.
        if (level <= 0) { level = 1.0; }
        boolean imbuing = vars.Imbuing;
        double stamina = vars.Stamina;
        double dmgBoost = vars.DMGBoost;

        // Example: level 1 costs 85 stamina and level 2 costs 70; at level 6.67 or above the cost
        // falls to zero or below.
        double needed = 100.0 - 15.0 * level;
        if (!imbuing && stamina >= needed) {
            double added = 0.15;
            // Example: level 1 gives 450 ticks and level 1.15 gives 517; the delay is never below
            // 1 tick.
            int delayTicks = Math.max(1, (int)(450 * level));

            entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(variables -> {
                variables.DMGBoost += added;
                variables.Stamina -= needed;
                // Level also rises by 0.15, so each use makes the next one cheaper and
                // longer-lasting.
                variables.Level += added;
                variables.Imbuing = true;
                variables.syncPlayerVariables(entity);
            });

            // The message is built from dmgBoost, which was read before the update, plus the
            // amount just added.
            if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
                _player.m_5661_(Component.m_237113_((dmgBoost + added) + " DMG boost!"), false);

            SavevMod.queueServerWork(delayTicks, () ->
                entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(variables -> {
                    // Subtracting only the amount this use added, floored at zero, leaves other
                    // boosts in place; clearing Imbuing allows the next use.
                    variables.DMGBoost = Math.max(0.0, variables.DMGBoost - added);
                    variables.Imbuing = false;
                    variables.syncPlayerVariables(entity);
                })
            );
        }
    }
}
