/*
 * Each player tick's END phase feeds execute, which raises the entity's persistent "cnt6" value by
 * the OUTPUT_SPEED rule plus ExtraOutput. The value is capped at the MAX_OUTPUT rule plus
 * ExtraMaximimOutput. A step needs cnt6 of at least 5, UsableSkill equal to 1 and enough curse
 * power to pay PlayerSelectCurseTechniqueCost. The cost is not charged when a physical attack has
 * the charge-free upgrade. A timestamp under cnt6_last_run allows one step per 20 time units per
 * entity. The new value is then shown to a player when the level check at the end passes.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.init.SavevModGameRules;
import net.mcreator.savev.network.SavevModVariables;
import net.mcreator.savev.skilltree.SkillTreeUpgradeManager;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CntOutputProcedure {
	/**
	 * Persistent-data key that holds the time of the last step, so the throttle carries over
	 * between ticks.
	 */
	private static final String LAST_RUN_KEY = "cnt6_last_run";

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase is handled, so execute runs once per tick instead of twice.
		if (event.phase == TickEvent.Phase.END) {
			execute(event.player.m_9236_(), event.player);
		}
	}

	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;

		// Runs at most once every 20 ticks per entity
		double currentTime = world.m_6106_().m_6793_();
		double lastTime = entity.getPersistentData().m_128459_(LAST_RUN_KEY);
		// Example: a last run at 100 and a currentTime of 115 leave a gap of 15, so the call
		// returns; at 120 the gap is 20 and the step goes ahead.
		if (currentTime - lastTime < 20)
			return;
		// The timestamp is written before the remaining checks, so a call that returns early below
		// still uses up its 20-unit window.
		entity.getPersistentData().m_128347_(LAST_RUN_KEY, currentTime);
		GameRules gameRules = world.m_6106_().m_5470_();
		// Without the capability, a fresh PlayerVariables supplies the ExtraMaximimOutput bonus.
		double maxOutput = gameRules.m_46215_(SavevModGameRules.MAX_OUTPUT) + (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).ExtraMaximimOutput;
		double currentValue = entity.getPersistentData().m_128459_("cnt6");

		// Values under 5 are never raised here, and a value already at or above the cap is left as
		// it is.
		if (currentValue < 5 || currentValue >= maxOutput)
			return;

		SavevModVariables.PlayerVariables playerVars = entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables());
		if (playerVars.UsableSkill != 1)
			return;

		JujutsucraftModVariables.PlayerVariables jjkVars = entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables());

		// When this is true, the step neither checks nor spends curse power.
		boolean isPhysicalWithUpgrade = jjkVars.PhysicalAttack && SkillTreeUpgradeManager.isPhysicalChargeFreeUnlocked(playerVars);

		double cost = jjkVars.PlayerSelectCurseTechniqueCost;
		if (!isPhysicalWithUpgrade) {
			// Without the upgrade, a player who cannot pay the full cost gets no increase at all.
			if (jjkVars.PlayerCursePower < cost)
				return;
		}

		double outputSpeed = gameRules.m_46215_(SavevModGameRules.OUTPUT_SPEED) + playerVars.ExtraOutput;
		// Example: cnt6 8, speed 3 and cap 10 give min(11, 10) = 10, so the value never passes the
		// cap.
		double newValue = Math.min(currentValue + outputSpeed, maxOutput);
		entity.getPersistentData().m_128347_("cnt6", newValue);

		if (!isPhysicalWithUpgrade) {
			// The new power is worked out from the jjkVars snapshot read above and written back
			// through the capability, followed by syncPlayerVariables.
			double newPower = jjkVars.PlayerCursePower - cost;
			entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
				cap.PlayerCursePower = newPower;
				cap.syncPlayerVariables(entity);
			});
		}

		if (entity instanceof Player p && !p.m_9236_().m_5776_()) {
			p.m_5661_(Component.m_237113_(String.valueOf(newValue)), false);
		}
	}
}
