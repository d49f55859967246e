/*
 * Stores 2 in the entity's Binded_SKill capability field and resets UsableSkill to 0, syncing
 * after each write, then calls m_6915_ if the entity is a player.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class BIND2Procedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		double bindedSkill = 0;
		double usableSkill = 0;
		bindedSkill = 2;
		{
			// Copying into _setval gives the lambda a value it can capture, because bindedSkill is
			// reassigned above and so is not effectively final.
			double _setval = bindedSkill;
			entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.Binded_SKill = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		{
			double _setval = usableSkill;
			entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
				capability.UsableSkill = _setval;
				capability.syncPlayerVariables(entity);
			});
		}
		if (entity instanceof Player _player) {
			_player.m_6915_();
		}
	}
}
