/*
 * At the end of every player tick, a player whose curse technique is 1535 and whose savev
 * Evolution is 12 gains 0.25 curse power and a 60-tick effect at amplifier 2. Evolution 12 is the
 * value that the "Yes" chat reply in AnwsnerageangieangmProcedure sets. Players who do not meet
 * both conditions are left untouched.
 */
package net.mcreator.savev.procedures;

import javax.annotation.Nullable;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AvalordProcedure {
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
		if (((entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables())).PlayerCurseTechnique == 1535
				&& (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).Evolution == 12)) {
			{
				// Growth is linear: 20 ticks add 5, so one minute at 20 ticks per second adds 300.
				double _setval = (entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables())).PlayerCursePower + 0.25;
				entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.PlayerCursePower = _setval;
					capability.syncPlayerVariables(entity);
				});
			}
			// Reapplying a 60-tick effect every tick keeps it running while the condition holds.
			// It runs out about 3 seconds after the condition stops.
			if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
				_entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 60, 2, false, false));
		}
	}
}
