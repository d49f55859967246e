/*
 * Runs at the end of each player tick and keeps two things in step: a one-time damage bonus for
 * Trait 1, and Jujutsucraft PlayerLevel, which takes up any change in TotalPowerFromTechniques.
 * Both capabilities must be present or nothing happens.
 */
package net.mcreator.savev.procedures;

import javax.annotation.Nullable;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ApplyBuffsProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END)
			execute(event, event.player.m_9236_(), event.player);
	}

	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(savevVars -> {
			entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(juVars -> {
				// BuffsApplied makes the +0.15 DMGBoost one-shot, so later ticks do not add it
				// again.
				if ((savevVars.Trait == 1 && !savevVars.BuffsApplied)) {
					savevVars.DMGBoost += 0.15;
					savevVars.BuffsApplied = true;
					savevVars.syncPlayerVariables(entity);
				}
				double totalPower = savevVars.TotalPowerFromTechniques;
				double appliedPower = savevVars.AppliedPowerFromTechniques;
				// Only the part not yet applied is added, e.g. a total of 30 with 20 applied adds
				// 10 once. A drop in the total gives a negative difference.
				double powerToApply = totalPower - appliedPower;

				if (powerToApply != 0) {
					// Example: level 5 with a change of -8 becomes 0, while
					// AppliedPowerFromTechniques still moves by -8.
					juVars.PlayerLevel = Math.max(0, juVars.PlayerLevel + powerToApply);
					savevVars.AppliedPowerFromTechniques += powerToApply;

					juVars.syncPlayerVariables(entity);
					savevVars.syncPlayerVariables(entity);
				}
			});
		});
	}
}
