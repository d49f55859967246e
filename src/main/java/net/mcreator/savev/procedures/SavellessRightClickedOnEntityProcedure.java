/*
 * Steps through a dialogue with the clicked entity, keeping its progress as a number named State
 * in that entity's persistent data. Each click sends the clicking player the line for the current
 * State and advances it. The fifth line instead raises the clicker's Evolution by one and makes
 * the clicked entity run a kill command on the nearest player.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class SavellessRightClickedOnEntityProcedure {
	public static void execute(Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		// A missing State tag reads as 0, so a fresh entity starts at the first line.
		double State = entity.getPersistentData().m_128459_("State");
		// Both tests become 1 or 0 and are then compared. A branch runs when the clicker has
		// technique 1535 and State matches, or when neither is true. So a clicker without that
		// technique at State 3 takes this first branch.
		if (((sourceentity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables())).PlayerCurseTechnique == 1535 ? 1 : 0) == ((0 == State) ? 1 : 0)) {
			// Chat is sent only from the server side, so the line appears once.
			if (sourceentity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("???:I see you have finally reached me..."), false);
			State = State + 1;
		} else if (((sourceentity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables())).PlayerCurseTechnique == 1535 ? 1 : 0) == ((1 == State) ? 1 : 0)) {
			if (sourceentity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("???:My identity is unimportant, my name is not known to this world, but if you desire power..."), false);
			State = State + 1;
		} else if (((sourceentity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables())).PlayerCurseTechnique == 1535 ? 1 : 0) == ((2 == State) ? 1 : 0)) {
			if (sourceentity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("???:You are pretty silent, am I talking to a brick wall?"), false);
			State = State + 1;
		} else if (((sourceentity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables())).PlayerCurseTechnique == 1535 ? 1 : 0) == ((3 == State) ? 1 : 0)) {
			if (sourceentity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("???:Quite an interesting individual, but I am not the one to choose my visitors..."), false);
			State = State + 1;
		} else if (((sourceentity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables())).PlayerCurseTechnique == 1535 ? 1 : 0) == ((4 == State) ? 1 : 0)) {
			// State is not raised in this branch, so a clicker with technique 1535 at State 4 gets
			// this reward again on every later click.
			if (sourceentity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("???:I will reward you on your path, but first...Close your eyes, my son."), false);
			{
				// If the capability is missing, the current Evolution comes from a fresh default,
				// but the write below then does nothing.
				double _setval = (sourceentity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables())).Evolution + 1;
				sourceentity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
					capability.Evolution = _setval;
					capability.syncPlayerVariables(sourceentity);
				});
			}
			{
				Entity _ent = entity;
				// The command runs as the clicked entity, at its position, with permission level
				// 4. @p therefore picks the player nearest that entity, who may not be the
				// clicker. The command needs a server and a server-side level.
				if (!_ent.m_9236_().m_5776_() && _ent.m_20194_() != null)
					_ent.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, _ent.m_20182_(), _ent.m_20155_(),
							_ent.m_9236_() instanceof ServerLevel _slevel ? _slevel : null, 4, _ent.m_7755_().getString(), _ent.m_5446_(), _ent.m_9236_().m_7654_(), _ent), "kill @p");
			}
		}
		// State is written back after every click, whichever branch ran.
		entity.getPersistentData().m_128347_("State", State);
	}
}
