/*
 * Regenerates stamina on every player tick and, one second later, resets the player once stamina
 * has run out. Each END-phase player tick calls execute. While Stamina is below 100 and UsingAT is
 * off, execute adds StaminaMultiplier × 0.1 × Level to Stamina, then queues a check 20 ticks
 * ahead. Every tick queues its own check, so each check runs one second after the tick that queued
 * it.
 */
package net.mcreator.savev.procedures;

import javax.annotation.Nullable;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ChargeProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
		}
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	/**
	 * Reads fall back to a fresh default PlayerVariables through orElse, so a missing capability
	 * reads as defaults, while ifPresent skips the write entirely.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if ((entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new SavevModVariables.PlayerVariables())).Stamina < 100
				&& !(entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new SavevModVariables.PlayerVariables())).UsingAT) {
			{
				// Nothing caps the sum at 100: Stamina 99.5, StaminaMultiplier 2 and Level 10 give
				// 99.5 + 2 × 0.1 × 10 = 101.5.
				double _setval = (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new SavevModVariables.PlayerVariables())).Stamina
						+ (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new SavevModVariables.PlayerVariables())).StaminaMultiplier
						* 0.1 * (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new SavevModVariables.PlayerVariables())).Level;
				entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.Stamina = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
		}
		// The queued lambda reads Stamina when it runs, not the value from this tick; at zero or
		// below it calls both procedures, clears Imbuing and sets Stamina to exactly 0.
		SavevMod.queueServerWork(20, () -> {
			if ((entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(new SavevModVariables.PlayerVariables())).Stamina <= 0) {
				BoostProcedure.execute(world, entity);
				BodyHardenProcedure.execute(entity);
				{
					boolean _setval = false;
					entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.Imbuing = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				{
					double _setval = 0;
					entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.Stamina = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
			}
		});
	}
}
