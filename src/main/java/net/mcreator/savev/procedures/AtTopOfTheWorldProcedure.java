/*
 * Plays a three-line monologue to a player and then marks curses as gone in the world-wide savev
 * map variables. Each step is queued with queueServerWork from inside the previous one. The first
 * line appears at once, the next two 40 and 80 ticks later, and the flag changes 140 ticks after
 * the start.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.SavevMod;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class AtTopOfTheWorldProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
			_player.m_5661_(Component.m_237113_("Those pests just grow in numbers..."), (false));
		SavevMod.queueServerWork(40, () -> {
			if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
				_player.m_5661_(Component.m_237113_("...this hell of a place is just a cage for every living being..."), (false));
			SavevMod.queueServerWork(40, () -> {
				if (entity instanceof Player _player && !_player.m_9236_().m_5776_())
					_player.m_5661_(Component.m_237113_("...and so I will break this cage with everything I have"), (false));
				SavevMod.queueServerWork(60, () -> {
					// syncData is called straight after the flag is set. The particle burst around
					// x, y, z happens only when the world is a server level.
					SavevModVariables.MapVariables.get(world).areCursesGone = true;
					SavevModVariables.MapVariables.get(world).syncData(world);
					if (world instanceof ServerLevel _level)
						_level.m_8767_(ParticleTypes.f_123746_, x, y, z, 500, 50, 0, 0, 20);
				});
			});
		});
	}
}
