/*
 * Converts a special-grade player's running count of technique uses into permanent Power on the
 * server, checked once per player tick. The tick handler passes the player's level to execute.
 * Execute exits unless the POWER_GROWTH rule is on, the entity is a ServerPlayer holding the
 * sorcerer_grade_special advancement, the X rule is positive and no Body Creation freeze is
 * active. It then compares the level earned from uses with BonusPower in the mod's own capability,
 * grants the difference within the MAXIMUM_POWER cap, syncs, and shows an action-bar message.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.init.SavevModGameRules;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Grants +1 Power per X technique uses (cumulative) for players with "sorcerer grade special".
 * Hooks into PlayerTickEvent so accumulated technique uses are converted to Power levels.
 */
@Mod.EventBusSubscriber
public class PowerGrowthPProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Running only at END means one check per player tick rather than two.
		if (event.phase == TickEvent.Phase.END) {
			execute(event.player.m_9236_(), event.player);
		}
	}

	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// Client levels stop here, so Power is only granted on the logical server.
		if (world instanceof Level _lvl && !_lvl.m_5776_()) {
			if (!(world.m_6106_().m_5470_().m_46207_(SavevModGameRules.POWER_GROWTH)))
				return;
			if (!(entity instanceof ServerPlayer _sp))
				return;

			Advancement adv = _sp.f_8924_.m_129889_().m_136041_(new ResourceLocation("jujutsucraft:sorcerer_grade_special"));
			if (adv == null || !_sp.m_8960_().m_135996_(adv).m_8193_())
				return;

			int perLevel = world.m_6106_().m_5470_().m_46215_(SavevModGameRules.X); // uses needed per +1 Power
			if (perLevel <= 0)
				return;

			// Skip while in Body Creation freeze
			SavevModVariables.PlayerVariables extraForFreeze = entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables());
			if (extraForFreeze.UsedBodyCreation && world.m_6106_().m_6793_() < extraForFreeze.BodyCreationFreezeTick)
				return;

			entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(jjk -> {
				entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(extra -> {
					// BonusPower holds the levels already granted, so only the gap is added and no
					// level is paid twice. For example, 350 uses with X at 100 gives a usage level
					// of 3, and a BonusPower of 1 leaves 2 to apply.
					double usageLevel = Math.floor(jjk.PlayerTechniqueUsedNumber / perLevel);
					double bonusLevel = Math.floor(extra.BonusPower);
					double toApply = usageLevel - bonusLevel;
					if (toApply <= 0)
						return;

					// prevent overflowing the hard cap
					double maxlevel = world.m_6106_().m_5470_().m_46215_(SavevModGameRules.MAXIMUM_POWER);
					if (maxlevel > 0) {
						// Continuing the example with a cap of 10 and a PlayerLevel of 7, the room
						// left is 10 - 7 - 1 = 2, so both levels are granted. A cap of 0 or below
						// skips this limit entirely.
						double remainingToTarget = maxlevel - jjk.PlayerLevel - extra.BonusPower;
						if (remainingToTarget <= 0)
							return;
						toApply = Math.min(toApply, remainingToTarget);
					}

					if (toApply <= 0)
						return;

					extra.BonusPower += toApply;
					extra.TotalPowerFromTechniques += toApply;
					extra.syncPlayerVariables(entity);

					if (entity instanceof ServerPlayer sp) {
						sp.m_5661_(Component.m_237113_("\u00A76+" + (int) toApply + " Power"), true);
					}
				});
			});
		}
	}
}
