/*
 * Gives a player whose bound skill is 3 damage and resistance buffs that change with the time of
 * day, checked at the end of every player tick. Each phase is applied once per entry through its
 * PhaseNApplied flag, after clearBuffs undoes the previous boosts and any level bonus. Phase 2
 * also raises PlayerLevel by 5 within the MAXIMUM_POWER game rule and records it in
 * Phase2LevelGiven so clearBuffs can take it back.
 */
package net.mcreator.savev.procedures;

import javax.annotation.Nullable;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.init.SavevModGameRules;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TimeBasedSkillProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player);
		}
	}

	/**
	 * Lets other code run the same check outside a tick event; the event argument is not read.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;

		LazyOptional<SavevModVariables.PlayerVariables> capability = entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null);
		if (!capability.isPresent())
			return;
		SavevModVariables.PlayerVariables vars = capability.orElse(null);
		if (vars == null)
			return;

		if (vars.Binded_SKill != 3.0)
			return;

		// Day time modulo 24000 gives the tick within the current day; for example, 30000 becomes
		// 6000, which falls in phase 2.
		double time = world.m_8044_() % 24000L;

		// Three 6000-tick phases from dawn; the rest of the day clears them
		if (time >= 18000.0) {
			// Runs on each tick in this window, resetting boosts and flags and syncing every time.
			clearPhases(entity);
			return;
		}

		boolean P1 = time < 6000.0;
		boolean P2 = time >= 6000.0 && time < 12000.0;
		boolean P3 = time >= 12000.0 && time < 18000.0;

		if (P1) {
			// The flag keeps a phase from being reapplied every tick; clearing first removes the
			// previous phase's boosts and returns any phase 2 level bonus.
			if (!vars.Phase1Applied) {
				clearBuffs(entity);
				applyPhase1(entity);
			}
			return;
		}

		if (P2) {
			if (!vars.Phase2Applied) {
				clearBuffs(entity);
				applyPhase2(world, entity);
			}
			return;
		}

		if (P3) {
			if (!vars.Phase3Applied) {
				clearBuffs(entity);
				applyPhase3(entity);
			}
			return;
		}

		clearPhases(entity);
	}

	private static void applyPhase1(Entity e) {
		e.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			vars.Phase1Applied = true;
			vars.Phase2Applied = false;
			vars.Phase3Applied = false;
			// ResBoost stays at 1.0 from the preceding clearBuffs, so phase 1 only boosts damage.
			vars.DMGBoost = 1.15;
			vars.syncPlayerVariables(e);
		});
	}

	private static void applyPhase2(LevelAccessor world, Entity e) {
		e.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			vars.Phase1Applied = false;
			vars.Phase2Applied = true;
			vars.Phase3Applied = false;
			vars.DMGBoost = 1.10;
			vars.ResBoost = 1.10;
			vars.syncPlayerVariables(e);
		});

		e.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			double max = world.m_6106_().m_5470_().m_46215_(SavevModGameRules.MAXIMUM_POWER);
			double current = vars.PlayerLevel;
			// With a MAXIMUM_POWER of 100 and a level of 96, no bonus is given and
			// Phase2LevelGiven stays false, so clearBuffs will not subtract 5 later.
			if (current + 5.0 <= max) {
				vars.PlayerLevel += 5.0;
				vars.syncPlayerVariables(e);

				e.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.ifPresent(flags -> {
							flags.Phase2LevelGiven = true;
							flags.syncPlayerVariables(e);
						});
			}
		});
	}

	private static void applyPhase3(Entity e) {
		e.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.ifPresent(vars -> {
					vars.Phase1Applied = false;
					vars.Phase2Applied = false;
					vars.Phase3Applied = true;
					// DMGBoost stays at 1.0 from the preceding clearBuffs.
					vars.ResBoost = 1.10;
					vars.syncPlayerVariables(e);
				});
	}

	private static void clearBuffs(Entity e) {
		e.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(flags -> {
			flags.DMGBoost = 1.0;
			flags.ResBoost = 1.0;

			if (flags.Phase2LevelGiven) {
				e.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
					// Removes the phase 2 bonus, never taking the level below zero.
					vars.PlayerLevel = Math.max(0.0, vars.PlayerLevel - 5.0);
					vars.syncPlayerVariables(e);
				});
			}

			flags.Phase2LevelGiven = false;
			flags.syncPlayerVariables(e);
		});
	}

	private static void clearPhases(Entity e) {
		clearBuffs(e);
		e.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
			vars.Phase1Applied = false;
			vars.Phase2Applied = false;
			vars.Phase3Applied = false;
			vars.syncPlayerVariables(e);
		});
	}
}
