/*
 * At the end of each player tick, keeps the player's PlayerCursePowerMAX equal to a target built
 * from the CE_GROWTH_RATE game rule and the player's PlayerTechniqueUsedNumber. No update happens
 * when the growth rate is zero or below, when CE_MASTERY_MODE is off, or while a body-creation
 * freeze is running. getGrowthTargetMax and isGrowthFrozen are public, so other code can use the
 * same target and freeze test.
 */
package net.mcreator.savev.procedures;

import javax.annotation.Nullable;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.init.SavevModGameRules;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class GrowthProcedure {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the update runs once per tick rather than twice.
        if (event.phase == TickEvent.Phase.END) {
            execute(event, event.player.m_9236_(), event.player);
        }
    }

    public static void execute(LevelAccessor world, Entity entity) {
        execute(null, world, entity);
    }

    private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
        if (entity == null)
            return;

        double growthRate = world.m_6106_().m_5470_().m_46215_(SavevModGameRules.CE_GROWTH_RATE);
        // A rate of zero or below turns growth off entirely, and the current maximum is left as it
        // is.
        if (growthRate <= 0)
            return;
        if (!world.m_6106_().m_5470_().m_46207_(SavevModGameRules.CE_MASTERY_MODE)) {
            return;
        }
        if (isGrowthFrozen(world, entity)) {
            return;
        }

        double targetMax = getGrowthTargetMax(world, entity);

        entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(variables -> {
            // The 0.1 tolerance means variables are written and synced only when the value really
            // changes, not on every tick.
            if (Math.abs(variables.PlayerCursePowerMAX - targetMax) > 0.1) {
                variables.PlayerCursePowerMAX = targetMax;
                variables.syncPlayerVariables(entity);
            }
        });
    }

    public static double getGrowthTargetMax(LevelAccessor world, Entity entity) {
        double growthRate = world.m_6106_().m_5470_().m_46215_(SavevModGameRules.CE_GROWTH_RATE);
        // If the player has no capability, a fresh default PlayerVariables supplies the count.
        double techniqueUsed = (entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new JujutsucraftModVariables.PlayerVariables())).PlayerTechniqueUsedNumber;

        // Example: with rate 2 and 10 techniques used, the target is 100 + 2*10*2 = 140.
        double targetMax = 100.0D + (growthRate * techniqueUsed) * 2.0D;
        double maxCeCap = world.m_6106_().m_5470_().m_46215_(SavevModGameRules.MAXIMUM_CE);
        // MAXIMUM_CE caps the target only when it is positive; with a cap of 120, the 140 above
        // becomes 120.
        if (maxCeCap > 0) {
            targetMax = Math.min(targetMax, maxCeCap);
        }
        return targetMax;
    }

    public static boolean isGrowthFrozen(LevelAccessor world, Entity entity) {
        SavevModVariables.PlayerVariables vars = entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables());
        // Growth is frozen only when UsedBodyCreation is set and the world time has not yet
        // reached BodyCreationFreezeTick.
        return vars.UsedBodyCreation && world.m_6106_().m_6793_() < vars.BodyCreationFreezeTick;
    }
}
