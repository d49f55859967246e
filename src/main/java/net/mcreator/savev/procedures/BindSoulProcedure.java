/*
 * Casts a ray up to 5 blocks from the user's eyes against block outlines, then collects entities
 * around the centre of the block it reaches, nearest first. The first entity other than the user
 * receives the user's UUID string: players store it in their SoulBinded capability field, and
 * other entities store it in persistent NBT. A ring of particles is then spawned around both
 * entities and the search stops. Targets bound later overwrite the stored value.
 */
package net.mcreator.savev.procedures;

import java.util.Comparator;
import java.util.List;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class BindSoulProcedure {

    /**
     * NBT key for the bound UUID on non-player targets; player targets use the capability field
     * instead.
     */
    private static final String SOUL_BIND_KEY = "SoulBinded";

    public static void execute(LevelAccessor world, Entity entity) {
        if (entity == null) return;

        Vec3 eyePos = entity.m_20299_(1.0F);
        Vec3 view = entity.m_20252_(1.0F);

        BlockHitResult hit = entity.m_9236_().m_45547_(
                new ClipContext(
                        eyePos,
                        eyePos.m_82549_(view.m_82490_(5)),
                        ClipContext.Block.OUTLINE,
                        ClipContext.Fluid.NONE,
                        entity
                )
        );

        // The centre of the reached block, for example block (10, 64, -3) gives (10.5, 64.5,
        // -2.5); even a missed ray reports the block at its end point, so the search still runs
        // there.
        Vec3 center = new Vec3(
                hit.m_82425_().m_123341_() + 0.5,
                hit.m_82425_().m_123342_() + 0.5,
                hit.m_82425_().m_123343_() + 0.5
        );

        // The zero-size box grown by 1 spans two blocks per axis, for example x from 9.5 to 11.5,
        // and sorting by squared distance to the centre makes the nearest entity get bound first.
        List<Entity> foundEntities = world.m_45976_(
                Entity.class,
                new AABB(center, center).m_82400_(1)
        ).stream()
         .sorted(Comparator.comparingDouble(e -> e.m_20238_(center)))
         .toList();

        for (Entity target : foundEntities) {
            // The user can stand inside the box, so it is skipped rather than bound to itself.
            if (entity == target) continue;

            String soulUUID = entity.m_20149_();

            if (target instanceof Player player) {
                player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .ifPresent(cap -> {
                            cap.SoulBinded = soulUUID;
                            cap.syncPlayerVariables(player);
                        });
            } else {
                target.getPersistentData().m_128359_(SOUL_BIND_KEY, soulUUID);
            }

            createSoulCircle(world, entity);
            createSoulCircle(world, target);
            // Only the first eligible entity is bound; further ones in the list are ignored.
            break;
        }
    }

    /**
     * Places 16 particles at 22.5 degree steps on a 0.8-radius circle 0.1 above the entity's feet,
     * on the server only; for example i = 4 gives angle pi/2, so the x offset is 0 and the z
     * offset is +0.8.
     */
    private static void createSoulCircle(LevelAccessor world, Entity entity) {
        if (world.m_5776_()) return;

        double radius = 0.8;
        double y = entity.m_20186_() + 0.1;

        for (int i = 0; i < 16; i++) {
            double angle = 2 * Math.PI * i / 16;
            double x = entity.m_20185_() + Math.cos(angle) * radius;
            double z = entity.m_20189_() + Math.sin(angle) * radius;
            // a count of 0 sends one particle moving along (0, 1, 0) at the given speed
            if (world instanceof ServerLevel _level)
                _level.m_8767_(ParticleTypes.f_123746_, x, y, z, 0, 0.0, 1.0, 0.0, 0.02);
        }
    }
}
