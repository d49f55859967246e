/*
 * Sets the player's ActualQuestion text from the parity of QuestionVariant at the end of every
 * player tick, syncing each time. The public execute gives the same result to callers outside the
 * tick event.
 */
package net.mcreator.savev.procedures;

import javax.annotation.Nullable;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SetQuestionProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase runs, so there is one write and sync per tick.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player);
		}
	}

	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// The remainder uses Java's % on the stored value. A variant of 4 gives 0 and the first
		// question, while 3, 2.5 or -1 give a nonzero remainder and the second.
		if (((entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).QuestionVariant) % 2 == 0) {
			entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.ActualQuestion = "Who's Top 1 in JJK, including Modulo";
				capability.syncPlayerVariables(entity);
			});
		} else {
			entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.ActualQuestion = "Top 5 in JJK(No Modulo)";
				capability.syncPlayerVariables(entity);
			});
		}
	}
}
