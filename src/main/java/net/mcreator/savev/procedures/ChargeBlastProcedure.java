package net.mcreator.savev.procedures;

import java.util.List;
import java.util.Optional;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Runs once per tick while the technique is held. The "cnt6" entry in persistent data counts the
 * ticks of the hold. Every path that ends the technique removes CURSED_TECHNIQUE and sets cnt6
 * back to 0, so the next hold starts again at 1.
 */
public class ChargeBlastProcedure {

	// ── Tuning ──────────────────────────────────────────────────────────────────

	/** Ticks of charge before forced detonation. 20 ticks = 1 second. */
	private static final int    CHARGE_TICKS         = 60;

	/** Max cone length in blocks (used for both ray length and cone depth). */
	private static final double CONE_RANGE            = 100.0;

	/** Cone half-angle in degrees. 30° gives a 60° total spread. */
	private static final double CONE_HALF_ANGLE_DEG   = 30.0;

	/** Cooldown after the air variant (mark or miss), also the mark timer: 20 s. */
	private static final int AIR_COOLDOWN_TICKS = 400;

	/** Cooldown after the ground variant: 60 s. */
	private static final int GROUND_COOLDOWN_TICKS = 1200;

	// ── Entry point ─────────────────────────────────────────────────────────────

	public static void execute(Level level, Player player) {
		// server side only
		if (level.m_5776_())
			return;

		CompoundTag data = player.getPersistentData();
		double chargeLevel = data.m_128459_("cnt6");

		// ── Low-health guard: below 20% HP the technique is cancelled ───────────
		if (player.m_21223_() < player.m_21233_() * 0.2f) {
			player.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
			data.m_128347_("cnt6", 0.0);
			return;
		}

		chargeLevel++;
		data.m_128347_("cnt6", chargeLevel);

		boolean onGround = player.m_20096_();

		// ── First tick of the hold: pick a variant from the player's state ──────
		if (chargeLevel == 1.0) {
			if (player.m_20186_() > 190) {
				player.m_21011_(InteractionHand.MAIN_HAND, true);
				AtTopOfTheWorldProcedure.execute(level, player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
				player.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
				data.m_128347_("cnt6", 0.0);
				return;
			} else if (player.m_21023_(JujutsucraftModMobEffects.NEUTRALIZATION.get())
					|| hasNearbyDomainExpansion(level, player)) {
				player.m_21011_(InteractionHand.MAIN_HAND, true);
				AntiDomainProcedure.execute(level, player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
				player.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
				data.m_128347_("cnt6", 0.0);
				return;
			} else if (player.m_6144_()) {
				player.m_21011_(InteractionHand.MAIN_HAND, true);
				BindSoulProcedure.execute(level, player);
				player.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
				data.m_128347_("cnt6", 0.0);
				return;
			} else if (!onGround) {
				player.m_21011_(InteractionHand.MAIN_HAND, true);
				detonateAirVariant(level, player);
				player.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
				data.m_128347_("cnt6", 0.0);
				return;
			}
		}

		// ── Ground charging tick logic ───────────────────────────────────────────

		// Pin the player in place while charging.
		player.m_20334_(0, -2.0, 0);
		// These 2-tick effects are renewed every tick, so they run out within 2 ticks of the hold
		// ending.
		player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 2, 9,  false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 2, 9,  false, false));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 2, 128, false, false));

		// Particle buildup around the player (server-side particles).
		if (level instanceof ServerLevel serverLevel) {
			// Five particles per tick, spread over a 1.5 × 2 × 1.5 box above the player's feet.
			for (int i = 0; i < 5; i++) {
				double ox = (Math.random() - 0.5) * 1.5;
				double oz = (Math.random() - 0.5) * 1.5;
				double oy = Math.random() * 2.0;
				serverLevel.m_8767_(ParticleTypes.f_123783_,
						player.m_20185_() + ox, player.m_20186_() + oy, player.m_20189_() + oz,
						1, 0, 0, 0, 0);
			}
		}

		// ── Ground release branch ────────────────────────────────────────────────
		if (chargeLevel >= CHARGE_TICKS) {
			player.m_21011_(InteractionHand.MAIN_HAND, true);
			detonateGroundVariant(level, player, chargeLevel);
			player.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
			data.m_128347_("cnt6", 0.0);
		}
	}

	// ── Air detonation — mark ───────────────────────────────────────────────────
	/**
	 * Marks the closest living entity whose slightly enlarged hitbox is crossed
	 * by a 100-block ray from the caster's eyes. On a miss the caster is
	 * refunded 500 cursed energy. Both paths apply a 20-second cooldown.
	 */
	private static void detonateAirVariant(Level level, Player player) {
		Vec3 eyePos    = player.m_146892_();
		Vec3 lookVec   = player.m_20252_(1.0F);
		Vec3 endPos    = eyePos.m_82549_(lookVec.m_82490_(CONE_RANGE));
		// Expand the search AABB by 3 blocks so entities near the ray but not
		// exactly on it are still candidate results for the ray-trace test.
		AABB searchBox = new AABB(eyePos, endPos).m_82400_(3.0);

		LivingEntity targetEntity = null;
		double closestDist = Double.MAX_VALUE;

		// The 3-block box widening only gathers candidates. The hit test below uses each hitbox
		// widened by 0.5 against the exact segment.
		for (LivingEntity target : level.m_45976_(LivingEntity.class, searchBox)) {
			if (target == player || !target.m_6084_())
				continue;

			Optional<Vec3> hitResult = target.m_20191_().m_82400_(0.5).m_82371_(eyePos, endPos);
			if (hitResult.isPresent()) {
				// Squared distance is enough here, since it is only compared with other squared
				// distances.
				double dist = eyePos.m_82557_(hitResult.get());
				if (dist < closestDist) {
					closestDist = dist;
					targetEntity = target;
				}
			}
		}

		if (targetEntity != null) {
			// ── Hit path: apply the mark ─────────────────────────────────────────
			CompoundTag targetData = targetEntity.getPersistentData();
			targetData.m_128379_("charge_blast_marked", true);
			// The mark timer and the caster's cooldown both use 400 ticks.
			targetData.m_128405_("charge_blast_timer", AIR_COOLDOWN_TICKS);
			if (targetEntity instanceof Player targetPlayer)
				targetPlayer.m_213846_(Component.m_237113_("§c§l[Charge Blast] §eYou have been marked!"));
			player.m_213846_(Component.m_237113_("§aMarked §e" + targetEntity.m_5446_().getString() + "§a!"));
			player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(),
					AIR_COOLDOWN_TICKS, 0, false, false));
		} else {
			// ── Miss path: refund CE ─────────────────────────────────────────────
			player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.ifPresent(cap -> {
						// The refund is capped at the maximum, so 1800 of 2000 becomes 2000, not
						// 2300. Without the capability no refund happens, but the miss message is
						// still sent.
						cap.PlayerCursePower = Math.min(cap.PlayerCursePowerMAX, cap.PlayerCursePower + 500.0);
						cap.syncPlayerVariables(player);
					});
			player.m_213846_(Component.m_237113_("§cMissed! Refunded 500 Cursed Energy."));
			player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(),
					AIR_COOLDOWN_TICKS, 0, false, false));
		}
	}

	// ── Ground detonation — cone blast ───────────────────────────────────────────
	/**
	 * Carves a 100-block cone in the look direction with a 30° half-angle.
	 * Breakable non-air blocks in the cone are replaced with air.
	 * Entities inside the cone lose all effects, take damage scaled by charge,
	 * the caster's health fraction and level, and are knocked back.
	 */
	private static void detonateGroundVariant(Level level, Player player, double chargeLevel) {
		Vec3 eyePos  = player.m_146892_();
		Vec3 lookDir = player.m_20252_(1.0F).m_82541_();
		double halfAngle = Math.toRadians(CONE_HALF_ANGLE_DEG);

		// ── Sound, particles and block removal (server side) ─────────────────────
		if (level instanceof ServerLevel serverLevel) {
			level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundEvents.f_11913_, SoundSource.PLAYERS,
					4.0F, (1.0F + (level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * 0.2F) * 0.7F);
			serverLevel.m_8767_(ParticleTypes.f_123812_,
					player.m_20185_(), player.m_20186_(), player.m_20189_(),
					5, 0, 0, 0, 1);

			final int range = (int) CONE_RANGE;
			BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();

			// Each slice at distance d clears a sphere of radius d·tan 30° ≈ 0.577·d around the
			// axis point. At d = 100 the radius is about 57.7, so r = 58 and that slice scans a
			// 117³ cube. The union of spheres also reaches past the 100-block point.
			for (int d = 1; d <= range; d++) {
				double coneRadius = d * Math.tan(halfAngle);
				Vec3   center     = eyePos.m_82549_(lookDir.m_82490_(d));
				int    r          = (int) Math.ceil(coneRadius);

				for (int dx = -r; dx <= r; dx++) {
					for (int dy = -r; dy <= r; dy++) {
						for (int dz = -r; dz <= r; dz++) {
							// Use squared-distance comparison to stay within the sphere.
							if (dx * dx + dy * dy + dz * dz > coneRadius * coneRadius)
								continue;
							// The cast truncates toward zero, so a centre x of -3.7 gives -3, not
							// -4.
							mpos.m_122178_((int) center.f_82479_ + dx, (int) center.f_82480_ + dy, (int) center.f_82481_ + dz);
							BlockState state = level.m_8055_(mpos);
							// Replace only non-air blocks that have real destroy speed
							// (skip bedrock / barriers which return negative speed).
							if (!state.m_60795_() && state.m_60800_(level, mpos) >= 0f)
								level.m_7731_(mpos, Blocks.f_50016_.m_49966_(), 2);
						}
					}
				}
			}
		}

		// ── Entity damage ────────────────────────────────────────────────────────
		// Damage scales with charge, the caster's health fraction and level.
		double hpMultiplier  = (player.m_21223_() / player.m_21233_()) * 2.0;
		double playerLevel   = 1.0;
		LazyOptional<JujutsucraftModVariables.PlayerVariables> capOptional =
				player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null);
		// The level is floored at 1, so a level of 0 cannot zero the damage. Example: charge 60,
		// full health, level 1 gives 60 × 4 × 2 × 1 = 480.
		if (capOptional.isPresent()) {
			playerLevel = Math.max(1.0,
					capOptional.orElse(new JujutsucraftModVariables.PlayerVariables()).PlayerLevel);
		}
		double finalDamage = chargeLevel * 4.0 * hpMultiplier * playerLevel;

		// AABB that bounds the cone for the entity query.
		Vec3 coneTip    = eyePos;
		Vec3 coneEnd    = eyePos.m_82549_(lookDir.m_82490_(CONE_RANGE));
		// About 57.7 blocks. Widening the segment's box by this much contains the whole cone.
		double maxConeRadius = CONE_RANGE * Math.tan(halfAngle);
		AABB coneBounds = new AABB(coneTip, coneEnd).m_82400_(maxConeRadius);

		// Temporary effect on every living entity within 60 blocks that has none of
		// its own, removed again after the blast.
		AABB safetyZone = new AABB(
				player.m_20185_() - 60, player.m_20186_() - 60, player.m_20189_() - 60,
				player.m_20185_() + 60, player.m_20186_() + 60, player.m_20189_() + 60);
		// Every living entity in the 120-block cube gets the effect, the caster included. Entities
		// that already had it are dropped from the list, so their own instance is not removed at
		// the end.
		List<LivingEntity> safetyTargets =
				level.m_45976_(LivingEntity.class, safetyZone);
		safetyTargets.removeIf(target -> target.m_21023_(MobEffects.f_19606_));
		for (LivingEntity target : safetyTargets)
			target.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 10, 4, false, false));

		for (LivingEntity target : level.m_45976_(LivingEntity.class, coneBounds)) {
			if (target == player)
				continue;
			// The entity's position is measured from the eyes. lookDir is normalised, so the dot
			// product is a distance in blocks along the axis.
			Vec3 toTarget   = target.m_20182_().m_82546_(eyePos);
			double distAlongAxis = toTarget.m_82526_(lookDir);

			// Must be along the beam (not behind the player or beyond the cone end).
			if (distAlongAxis < 1.0 || distAlongAxis > CONE_RANGE)
				continue;
			// Distance from the beam axis must be inside the cone radius.
			double perpDist       = toTarget.m_82546_(lookDir.m_82490_(distAlongAxis)).m_82553_();
			// At 10 blocks along the axis the allowed radius is about 5.77.
			double coneRadiusAtDist = distAlongAxis * Math.tan(halfAngle);
			if (perpDist > coneRadiusAtDist)
				continue;

			// Strip all effects, then set health directly.
			target.m_21219_();
			// Health is clamped at 0, and the double damage is narrowed to float.
			float newHealth = (float) Math.max(0, target.m_21223_() - finalDamage);
			target.m_21153_(newHealth);

			// Horizontal knockback based on the offset from the cone's end point.
			double dx = target.m_20185_() - coneEnd.f_82479_;
			double dz = target.m_20189_() - coneEnd.f_82481_;
			double length = Math.sqrt(dx * dx + dz * dz);
			// Skipped when the target is straight above or below the end point, to avoid dividing
			// by zero.
			if (length > 0)
				target.m_147240_(4.0, dx / length, dz / length);
		}

		// Remove the temporary effect again.
		for (LivingEntity target : safetyTargets)
			target.m_21195_(MobEffects.f_19606_);

		// ── Cooldown ─────────────────────────────────────────────────────────────
		player.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(),
				GROUND_COOLDOWN_TICKS, 0, false, false));
	}

	// ── Anti-domain check ────────────────────────────────────────────────────────
	private static boolean hasNearbyDomainExpansion(Level level, Player player) {
		// The unit block box widened by 36 gives a 73-block cube. A domain held by the caster
		// itself does not count.
		AABB searchBox = new AABB(player.m_20183_()).m_82400_(36.0);
		for (LivingEntity nearby : level.m_45976_(LivingEntity.class, searchBox)) {
			if (nearby != player && nearby.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()))
				return true;
		}
		return false;
	}
}
