/*
 * Toggles the player's savev AutoState each time it is called and tells the player the new state.
 * The toggle only happens for a server player who has completed the savev:automatization
 * advancement and is not under the COOLDOWN effect. Otherwise the call does nothing.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.init.SavevModMobEffects;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class AutoRCTOnKeyPressedProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof ServerPlayer _plr0 && _plr0.m_9236_() instanceof ServerLevel
				&& _plr0.m_8960_().m_135996_(_plr0.f_8924_.m_129889_().m_136041_(new ResourceLocation("savev:automatization"))).m_8193_()
				&& !(entity instanceof LivingEntity _livEnt4 && _livEnt4.m_21023_(SavevModMobEffects.COOLDOWN.get()))) {
			// A missing capability reads as default variables here. The writes below go through
			// ifPresent, so they are skipped in that case, and only the message is sent.
			if (!((entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).AutoState)) {
				{
					boolean _setval = true;
					entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.AutoState = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("Enabled."), (false));
			} else {
				{
					boolean _setval = false;
					entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
						capability.AutoState = _setval;
						capability.syncPlayerVariables(entity);
					});
				}
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("Disabled."), (false));
			}
		}
	}
}
