package net.mcreator.savev.mixins;

import java.util.List;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.DomainExpansionBattleProcedure;
import net.mcreator.savev.init.SavevModGameRules;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds canon domain clashes. When mcjj's domain expansion procedure runs,
 * find if another entity is domain-expanding near us. If yes, the entity
 * with the higher "strong" effect amplifier wins (the loser's persistent
 * data is flagged Failed).
 */
@Mixin(DomainExpansionBattleProcedure.class)
public class DomainExpansionBattleProcedureMixin {

    /**
     * Runs at the head of every execute call and never cancels it, so the original procedure still
     * runs after the clash check.
     */
    @Inject(method = "execute", at = @At("HEAD"), remap = false)
    private static void onDomainClash(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (!(entity instanceof LivingEntity) || world.m_5776_())
            return;
        if (!world.m_6106_().m_5470_().m_46207_(SavevModGameRules.CANON_CLASHES))
            return;
        if (entity.getPersistentData().m_128459_("cnt1") <= 0)
            return; // not currently domaining, nothing to clash

        // Searches twice the domain radius in each direction: a radius of 16 gives a box 64 blocks
        // wide around the entity.
        double radius = JujutsucraftModVariables.MapVariables.get(world).DomainExpansionRadius * 2;
        List<Entity> nearby = world.m_6443_(Entity.class, new AABB(entity.m_20185_() - radius, entity.m_20186_() - radius, entity.m_20189_() - radius,
                entity.m_20185_() + radius, entity.m_20186_() + radius, entity.m_20189_() + radius), e -> e != entity);

        int myStrength = getStrengthAmplifier(entity);
        // Only the first clashing domain found is resolved per call; the break below skips any
        // others in range.
        for (Entity other : nearby) {
            if (other.getPersistentData().m_128459_("cnt1") <= 0)
                continue; // not domaining
            if (sameOwner(entity, other))
                continue; // same owner, not a clash
            // Found a CLASHING domain that isn't ours — strength decides the winner
            int otherStrength = getStrengthAmplifier(other);
            if (myStrength > otherStrength) {
                other.getPersistentData().m_128379_("Failed", true);
            } else if (otherStrength > myStrength) {
                entity.getPersistentData().m_128379_("Failed", true);
            }
            // Equal strength: neither domain is flagged
            break;
        }
    }

    private static int getStrengthAmplifier(Entity entity) {
        if (entity instanceof LivingEntity living && living.m_21023_(MobEffects.f_19600_))
            return living.m_21124_(MobEffects.f_19600_).m_19564_();
        return 0;
    }

    private static boolean sameOwner(Entity a, Entity b) {
        String ownerA = a.getPersistentData().m_128461_("OWNER_UUID");
        String ownerB = b.getPersistentData().m_128461_("OWNER_UUID");
        // An empty OWNER_UUID never matches, so two unowned domains still clash.
        return !ownerA.isEmpty() && ownerA.equals(ownerB);
    }
}
