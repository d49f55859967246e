/*
 * Registers /savev addpoints <points> for permission level 2 sources. It adds a non-negative
 * integer to the calling player's KillPoints, syncs the capability, and shows a translated message
 * with the amount and the new total.
 */
package net.mcreator.savev.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SavevAddPointsCommand {
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(
            Commands.m_82127_("savev")
                .then(Commands.m_82127_("addpoints")
                    .requires(source -> source.m_6761_(2))
                    .then(Commands.m_82129_("points", IntegerArgumentType.integer(0))
                        .executes(arguments -> {
                            int points = IntegerArgumentType.getInteger(arguments, "points");
                            Entity sourceEntity = arguments.getSource().m_81373_();
                            // Non-player sources change nothing but still return 1.
                            if (sourceEntity instanceof ServerPlayer player) {
                                // ifPresent means a player without the capability gets no change
                                // and no message.
                                player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                                    // The total is floored only for display: 12.5 plus 3 stores
                                    // 15.5 and shows 15.
                                    capability.KillPoints += points;
                                    capability.syncPlayerVariables(player);
                                    player.m_5661_(
                                        Component.m_237110_("message.savev.kill_points_awarded", points,
                                            (int) Math.floor(capability.KillPoints)), true);
                                });
                            }
                            return 1;
                        })))
        );
    }
}
