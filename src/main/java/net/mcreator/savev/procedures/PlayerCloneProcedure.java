/*
 * When a player respawns after death, copies this mod's and jujutsucraft's player-variables
 * capabilities from the old player to the new one through NBT and syncs them. It also carries over
 * or clears the stored second-technique tags. Sixty ticks later it sets AppliedPowerFromTechniques
 * to 0 on the new player. Clones not caused by death return at once.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.SavevMod;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class PlayerCloneProcedure {
	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone event) {
		if (!event.isWasDeath())
			return;
		// The dead player's capabilities must be revived, or getCapability on the original finds
		// nothing and no data is copied.
		event.getOriginal().reviveCaps();
		event.getOriginal().getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(oldStore -> {
			event.getEntity().getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(newStore -> {
				// The writeNBT/readNBT round trip copies every saved field at once, and the sync
				// then sends the result to the client.
				newStore.readNBT(oldStore.writeNBT());
				newStore.syncPlayerVariables(event.getEntity());
			});
		});
		event.getOriginal().getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(oldStore -> {
			event.getEntity().getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(newStore -> {
				newStore.readNBT(oldStore.writeNBT());
				newStore.syncPlayerVariables(event.getEntity());
			});
		});
		// The second-technique values live in persistent data, not in either capability, so they
		// are copied separately.
		copySecondTechniqueTags(event);
		if (event.isWasDeath()) {
			// The reset is queued for 60 ticks later on the server, after the copy above, so the
			// copied AppliedPowerFromTechniques is then replaced with 0.
			SavevMod.queueServerWork(60, () -> {
				event.getEntity().getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.AppliedPowerFromTechniques = 0.0;
					capability.syncPlayerVariables(event.getEntity());
				});
			});
		}
	}

	private static void copySecondTechniqueTags(PlayerEvent.Clone event) {
		// The label is copied together with the number only when the number tag exists on the old
		// player.
		if (event.getOriginal().getPersistentData().m_128441_(TechniqueFoodHelperProcedure.STORED_SECOND_TECHNIQUE_TAG)) {
			event.getEntity().getPersistentData().m_128347_(TechniqueFoodHelperProcedure.STORED_SECOND_TECHNIQUE_TAG,
					event.getOriginal().getPersistentData().m_128459_(TechniqueFoodHelperProcedure.STORED_SECOND_TECHNIQUE_TAG));
			event.getEntity().getPersistentData().m_128359_(TechniqueFoodHelperProcedure.STORED_SECOND_TECHNIQUE_LABEL_TAG,
					event.getOriginal().getPersistentData().m_128461_(TechniqueFoodHelperProcedure.STORED_SECOND_TECHNIQUE_LABEL_TAG));
		} else {
			// When the old player has no number tag, both tags are removed from the new player, so
			// it never holds a label without the number.
			event.getEntity().getPersistentData().m_128473_(TechniqueFoodHelperProcedure.STORED_SECOND_TECHNIQUE_TAG);
			event.getEntity().getPersistentData().m_128473_(TechniqueFoodHelperProcedure.STORED_SECOND_TECHNIQUE_LABEL_TAG);
		}
	}
}
