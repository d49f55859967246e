/*
 * Dispatches a King skill to its attack procedure using the skill's last two digits, which match
 * the scroll indices 5, 6, 7 and 12 offered by KingCustomTechniqueProcedure. Returns true when a
 * procedure ran and false otherwise.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.procedures.AttackTodoBlackFlashProcedure;
import net.mcreator.jujutsucraft.procedures.DismantleProcedure;
import net.mcreator.jujutsucraft.procedures.WindScytheProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class KingExecutorProcedure {
    public static boolean execute(ServerLevel world, double x, double y, double z, LivingEntity entity, int skill) {
        // Only the last two digits count; for example, 1206 selects 6.
        int selected = skill % 100;
        if (selected == 5) {
            WindScytheProcedure.execute(world, x, y, z, entity);
            return true;
        }
        if (selected == 6) {
            CompoundTag forgeData = entity.getPersistentData();
            // The "skill" value is written to persistent data before DismantleProcedure runs.
            forgeData.m_128347_("skill", 105.0);
            DismantleProcedure.execute(world, x, y, z, entity);
            return true;
        }
        if (selected == 7) {
            AttackTodoBlackFlashProcedure.execute(world, x, y, z, entity);
            return true;
        }
        // Index 12 runs only for players; for any other entity it falls through and returns false.
        if (selected == 12 && entity instanceof Player player) {
            ChargeBlastProcedure.execute(world, player);
            return true;
        }
        return false;
    }
}
