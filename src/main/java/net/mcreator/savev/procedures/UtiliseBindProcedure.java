/*
 * Every fourth end-of-tick, a living entity with a soul bind looks within 6 blocks for the entity
 * whose string UUID matches it. It lifts that target's health fraction up to its own and draws a
 * rotating particle ring around both. The bind comes from the capability for players and from
 * persistent data for other entities.
 */
package net.mcreator.savev.procedures;

import java.util.Comparator;
import java.util.List;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class UtiliseBindProcedure {
	private static final String SOUL_BIND_KEY = "SoulBinded";

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END && event.player.f_19797_ % 4 == 0)
			execute(event.player.m_9236_(), event.player.m_20185_(), event.player.m_20186_(), event.player.m_20189_(), event.player);
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (!(entity instanceof LivingEntity))
			return;

		String soulBinded = getSoulBinded(entity);
		if (soulBinded.isEmpty())
			return;

		Vec3 _center = new Vec3(x, y, z);
		// Inflating a zero-size box by 6 gives a 12-block cube around the position; sorting by
		// squared distance makes the nearest matching entity the one used.
		List<Entity> _entfound = world.m_45976_(Entity.class,
						new AABB(_center, _center).m_82400_(6)).stream()
				.sorted(Comparator.comparingDouble(_entcnd -> _entcnd.m_20238_(_center)))
				.toList();

		for (Entity entityiterator : _entfound) {
			if (entity == entityiterator || !soulBinded.equals(entityiterator.m_20149_()) || !(entityiterator instanceof LivingEntity))
				continue;

			LivingEntity source = (LivingEntity) entity;
			LivingEntity target = (LivingEntity) entityiterator;
			double sourceHealthPercent = source.m_21223_() / source.m_21233_();
			double targetHealthPercent = target.m_21223_() / target.m_21233_();

			// Raise the bound target's health to the source's percentage
			if (sourceHealthPercent > targetHealthPercent)
				target.m_21153_((float) (sourceHealthPercent * target.m_21233_()));

			createSoulCircle(world, source);
			createSoulCircle(world, target);
			// Only the first match is handled per run.
			break;
		}
	}

	/**
	 * Returns an empty string when no bind is found, which stops execute.
	 */
	private static String getSoulBinded(Entity entity) {
		if (entity instanceof Player player) {
			return player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.map(vars -> vars.SoulBinded)
					.orElse("");
		}

		if (entity.getPersistentData().m_128441_(SOUL_BIND_KEY))
			return entity.getPersistentData().m_128461_(SOUL_BIND_KEY);

		return "";
	}

	private static void createSoulCircle(LevelAccessor world, Entity entity) {
		// Particles are only sent from the server level.
		if (world.m_5776_())
			return;

		double radius = 0.8;
		double y = entity.m_20186_() + 0.15;

		for (int i = 0; i < 12; i++) {
			// Twelve points 30 degrees apart, with the ring turning 0.08 radians per tick of the
			// entity's age.
			double angle = entity.f_19797_ * 0.08 + (Math.PI * 2 * i / 12.0);
			double x = entity.m_20185_() + Math.cos(angle) * radius;
			double z = entity.m_20189_() + Math.sin(angle) * radius;
			// a count of 0 sends one particle moving along (0, 1, 0) at the given speed
			if (world instanceof ServerLevel _level)
				_level.m_8767_(ParticleTypes.f_123746_, x, y, z, 0, 0.0, 1.0, 0.0, 0.015);
		}
	}
}
