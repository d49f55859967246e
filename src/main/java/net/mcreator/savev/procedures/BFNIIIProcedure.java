/*
 * Every 60 ticks of a player's tick count, recomputes the savev BFchance and syncs it. The value
 * is the BASE_BLACK_FLASH_CHANCE game rule read in thousandths, minus one thousandth per BFLevel.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.init.SavevModGameRules;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BFNIIIProcedure {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.f_19797_ % 60 != 0) return; // run every 3 seconds

        player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            double base = player.m_9236_()
                    .m_46469_()
                    .m_46170_(SavevModGameRules.BASE_BLACK_FLASH_CHANCE).m_46288_() / 1000.0;

            // Example: rule 100 and BFLevel 20 give 0.1 - 0.02 = 0.08. BFLevel 150 would give
            // -0.05, which the clamp raises to 0.001.
            double newValue = base - (vars.BFLevel / 1000.0);

            // Clamp to [0.001, 0.999]
            newValue = Math.max(0.001, Math.min(0.999, newValue));

            vars.BFchance = newValue;
            vars.syncPlayerVariables(player);
        });
    }
}
