/*
 * Listens to server chat and treats an exact reply of "No" or "Yes" as a choice, but only for a
 * player whose Jujutsucraft curse technique is 1535 and whose savev Evolution is exactly 4. Either
 * reply sends the same message. "No" sets Evolution to 6 and "Yes" sets it to 12, so later chat no
 * longer passes the Evolution 4 gate. The public execute lets other code run the same check
 * without a chat event.
 */
package net.mcreator.savev.procedures;

import javax.annotation.Nullable;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AnwsnerageangieangmProcedure {
	@SubscribeEvent
	public static void onChat(ServerChatEvent event) {
		execute(event, event.getPlayer(), event.getRawText());
	}

	public static void execute(Entity entity, String text) {
		execute(null, entity, text);
	}

	private static void execute(@Nullable Event event, Entity entity, String chat) {
		if (entity == null || chat == null)
			return;
		// orElse with fresh default variables lets an entity without a capability read default
		// values instead of failing. The text match is exact and case-sensitive, so "no" or "Yes "
		// do nothing.
		if (((entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables())).PlayerCurseTechnique == 1535
				&& (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).Evolution == 4)) {
			if (chat.equals("No")) {
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("Your wish..is yours to keep."), (false));
				{
					double _setval = 6;
					entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.Evolution = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			} else if (chat.equals("Yes")) {
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("Your wish..is yours to keep."), (false));
				{
					double _setval = 12;
					entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.Evolution = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
		}
	}
}
