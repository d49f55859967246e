/*
 * Advances a player's Evolution stage when their technique value is 1535 and they have completed
 * the advancement for their current stage. Each END-phase player tick runs execute, which walks an
 * else-if chain over Evolution 1, 2 and 3. Each branch looks up one jujutsucraft advancement on
 * the server and, if its progress is done, adds 1 to Evolution and syncs it. Only one step can
 * happen per tick, so a player with all three advancements goes from 1 to 4 over three consecutive
 * ticks. Any other Evolution value, such as 0 or 4, changes nothing.
 */
package net.mcreator.savev.procedures;

import javax.annotation.Nullable;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CheckerProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player);
		}
	}

	public static void execute(LevelAccessor world, Entity entity) {
		execute(null, world, entity);
	}

	/**
	 * The technique value and Evolution come from two different capabilities, each falling back to
	 * a default PlayerVariables when absent; if the savev capability is missing, ifPresent skips
	 * the write and Evolution never changes.
	 */
	private static void execute(@Nullable Event event, LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		if ((entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new JujutsucraftModVariables.PlayerVariables())).PlayerCurseTechnique == 1535
				&& (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new SavevModVariables.PlayerVariables())).Evolution == 1) {
			// Only a ServerPlayer in a ServerLevel is checked, so other entities and client-side
			// players never advance through this branch or the two below.
			if (entity instanceof ServerPlayer _player && _player.m_9236_() instanceof ServerLevel) {
				Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("jujutsucraft:sorcerer_grade_3"));
				AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
				if (_ap.m_8193_()) {
					{
						double _setval = (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new SavevModVariables.PlayerVariables())).Evolution + 1;
						entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.Evolution = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
			}
		} else if ((entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new JujutsucraftModVariables.PlayerVariables())).PlayerCurseTechnique == 1535
				&& (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new SavevModVariables.PlayerVariables())).Evolution == 2) {
			if (entity instanceof ServerPlayer _player && _player.m_9236_() instanceof ServerLevel) {
				// Stage 2 reaches 3 only after the grade-1 advancement is done; the grade-3 one
				// checked above is not tested again here.
				Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("jujutsucraft:sorcerer_grade_1"));
				AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
				if (_ap.m_8193_()) {
					{
						double _setval = (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new SavevModVariables.PlayerVariables())).Evolution + 1;
						entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.Evolution = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
			}
		} else if ((entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(new JujutsucraftModVariables.PlayerVariables())).PlayerCurseTechnique == 1535
				&& (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(new SavevModVariables.PlayerVariables())).Evolution == 3) {
			if (entity instanceof ServerPlayer _player && _player.m_9236_() instanceof ServerLevel) {
				Advancement _adv = _player.f_8924_.m_129889_().m_136041_(new ResourceLocation("jujutsucraft:reverse_cursed_technique_2"));
				AdvancementProgress _ap = _player.m_8960_().m_135996_(_adv);
				if (_ap.m_8193_()) {
					// The question goes to the player's chat, not the action bar, and is sent only
					// on the tick Evolution moves from 3 to 4; stage 4 matches no branch, so it is
					// not repeated.
					if (entity instanceof Player _player2 && !_player2.m_9236_().m_5776_())
						_player2.m_5661_(Component.m_237113_("Do you want to trade your technique for an artifact out of human reach?"), false);
					{
						double _setval = (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
								.orElse(new SavevModVariables.PlayerVariables())).Evolution + 1;
						entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
							capability.Evolution = _setval;
							capability.syncPlayerVariables(entity);
						});
					}
				}
			}
		}
	}
}
