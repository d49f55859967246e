/*
 * Converts a completed jujutsucraft:black_flash advancement into one savev BFLevel point. For a
 * server player who has the advancement, it revokes it through a server command, calls m_6915_ on
 * the player, adds one to BFLevel, syncs, and reports the new level in a message. Without the
 * advancement nothing changes, so each completion counts once.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.advancements.Advancement;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class BFCProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof ServerPlayer player) {
			{
				ServerLevel serverLevel = player.m_284548_();
				Advancement adv = serverLevel.m_7654_().m_129889_()
						.m_136041_(ResourceLocation.m_135820_("jujutsucraft:black_flash"));
				if (adv == null || !player.m_8960_().m_135996_(adv).m_8193_()) {
					return;
				}

				// Revoke the advancement
				if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
					// The command runs as this entity at permission level 4. Its @p selector picks
					// the player nearest the entity's position, which is normally the entity
					// itself.
					entity.m_20194_().m_129892_().m_230957_(
							new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(),
									serverLevel, 4, entity.m_7755_().getString(), entity.m_5446_(),
									entity.m_20194_(), entity),
							"advancement revoke @p only jujutsucraft:black_flash");
				}

				if (entity instanceof Player playerEntity) {
					playerEntity.m_6915_();
				}

				entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
					cap.BFLevel += 1;
					cap.syncPlayerVariables(entity);
					if (!entity.m_9236_().m_5776_()) {
						player.m_213846_(Component.m_237113_("Black Flash revoked \u2014 BFLevel increased to " + cap.BFLevel));
					}
				});
			}
		}
	}
}
