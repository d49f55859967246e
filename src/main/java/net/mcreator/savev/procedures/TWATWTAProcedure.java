/*
 * Watches server chat for one exact phrase from a player. On a match it confirms in chat and sets
 * both UsableSkill and Binded_SKill in the player's mod capability to 3. The public execute lets
 * other code run the same check on any text.
 */
package net.mcreator.savev.procedures;

import javax.annotation.Nullable;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TWATWTAProcedure {
	@SubscribeEvent
	public static void onChat(ServerChatEvent event) {
		execute(event, event.getPlayer(), event.getRawText());
	}

	public static void execute(Entity entity, String text) {
		execute(null, entity, text);
	}

	private static void execute(@Nullable Event event, Entity entity, String text) {
		if (entity == null || text == null)
			return;
		// Only raw message text matching exactly counts, case and punctuation included. Extra
		// spaces make it fail.
		if ((text).equals("I shall go by Light!")) {
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("Sun Accepted!"), false);
			{
				double _setval = 3;
				// Each of the two fields is set and synced on its own, so a match sends two syncs.
				entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.UsableSkill = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			{
				double _setval = 3;
				entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.Binded_SKill = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
	}
}
