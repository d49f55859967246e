/*
 * Opens the clicking player's own ender-chest contents in a chest screen titled "Ender Chest" when
 * they right-click an entity of type jujutsucraft:rika_2. The Forge entity-interact event feeds
 * the private execute. A public overload runs the same check with no event.
 */
package net.mcreator.savev.procedures;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class OpenEnderProcedure {
	@SubscribeEvent
	public static void onRightClickEntity(PlayerInteractEvent.EntityInteract event) {
		// The interact event can fire once per hand, and only the hand from m_7655_ goes on, so
		// one click does not open the screen twice.
		if (event.getHand() != event.getEntity().m_7655_())
			return;
		execute(event, event.getEntity(), event.getTarget());
	}

	public static void execute(Entity sourceentity, Entity target) {
		execute(null, sourceentity, target);
	}

	private static void execute(@Nullable Event event, Entity sourceentity, Entity target) {
		if (sourceentity == null || target == null)
			return;
		// The target is matched by its registry id string. Any other type, or a non-player source,
		// does nothing.
		if (ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_()).toString().equals("jujutsucraft:rika_2") && sourceentity instanceof Player) {
			// The menu is backed by the container from m_36327_ of this player, so each player
			// sees their own contents.
			if ((sourceentity instanceof Player _player && !_player.m_9236_().m_5776_()))
				_player.m_5893_(new SimpleMenuProvider((id, inventory,
						menuPlayer) -> ChestMenu.m_39237_(id, inventory, _player.m_36327_()), Component.m_237113_("Ender Chest")));
		}
	}
}
