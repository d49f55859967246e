/*
 * Sends the player six chat lines with their stored stats: BF chance, resistance boost, damage
 * boost, level, drain and current trait. Each line is read from this mod's player-variables
 * capability. Nothing is sent for a non-player or on the client side. If the capability is absent,
 * a fresh default PlayerVariables supplies the value, so defaults are printed instead of an error.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class MystatsCommandProcedure {
	public static void execute(Entity entity) {
		// A null entity ends the call with no output.
		if (entity == null)
			return;
		// The player and server-side check is repeated before each line, so the six messages are
		// either all sent in this fixed order or none are.
		if ((entity instanceof Player _player && !_player.m_9236_().m_5776_()))
			_player.m_5661_(Component.m_237113_(("BFChance:" + (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).BFchance)), false);
		if ((entity instanceof Player _player && !_player.m_9236_().m_5776_()))
			_player.m_5661_(Component.m_237113_(("ResBoost:" + (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).ResBoost)), false);
		if ((entity instanceof Player _player && !_player.m_9236_().m_5776_()))
			_player.m_5661_(Component.m_237113_(("DMGBoost:" + (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).DMGBoost)), false);
		if ((entity instanceof Player _player && !_player.m_9236_().m_5776_()))
			_player.m_5661_(Component.m_237113_(("LVL:" + (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).Level)), false);
		if ((entity instanceof Player _player && !_player.m_9236_().m_5776_()))
			_player.m_5661_(Component.m_237113_(("DRAIN:" + (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).Drain_All)), false);
		if ((entity instanceof Player _player && !_player.m_9236_().m_5776_()))
			_player.m_5661_(Component.m_237113_(("Current Trait:" + (entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).CurTrait)), false);
	}
}
