/*
 * Shared hard-mode checks. They report whether the HARD_MODE rule is on, which technique is active
 * or selected, and whether a stunned, non-allied living entity is nearby.
 * shouldBlockDeepConcentration and shouldBlockDomain combine these checks. clearDomainAttempt
 * resets the persistent-data keys that ILOVENECOProcedure uses for its automatic domain attempt.
 * sendBlockedMessage shows a server-side action-bar text.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.init.SavevModGameRules;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class HardModeHelperProcedure {
    /**
     * How far the entity's bounding box is grown on each side when searching for stunned enemies.
     */
    public static final int STUN_CHECK_RANGE = 24;

    /**
     * Compared against the active technique id, not the selection index.
     */
    public static final int ITADORI_TECHNIQUE = 21;
    /**
     * The two selection constants are compared against PlayerSelectCurseTechnique.
     */
    public static final int DEEP_CONCENTRATION_SELECTION = 18;
    public static final int DOMAIN_SELECTION = 20;

    public static boolean isHardMode(LevelAccessor world) {
        // A null world counts as not hard mode.
        return world != null && world.m_6106_().m_5470_().m_46207_(SavevModGameRules.HARD_MODE);
    }

    public static boolean isActiveTechnique(Entity entity, int technique) {
        if (entity == null)
            return false;
        JujutsucraftModVariables.PlayerVariables vars = entity
                .getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new JujutsucraftModVariables.PlayerVariables());
        // SecondTechnique decides which slot is active; the stored double is truncated to int
        // before the comparison.
        int activeTechnique = vars.SecondTechnique ? (int) vars.PlayerCurseTechnique2 : (int) vars.PlayerCurseTechnique;
        return activeTechnique == technique;
    }

    public static int getSelectedTechnique(Entity entity) {
        // -1 for a null entity, which matches neither selection constant.
        if (entity == null)
            return -1;
        JujutsucraftModVariables.PlayerVariables vars = entity
                .getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new JujutsucraftModVariables.PlayerVariables());
        return (int) vars.PlayerSelectCurseTechnique;
    }

    public static boolean shouldBlockDeepConcentration(LevelAccessor world, Entity entity) {
        return isHardMode(world) && isActiveTechnique(entity, ITADORI_TECHNIQUE)
                && getSelectedTechnique(entity) == DEEP_CONCENTRATION_SELECTION;
    }

    public static boolean shouldBlockDomain(LevelAccessor world, Entity entity) {
        // The entity search runs last, so it is skipped when the cheaper checks already fail.
        return isHardMode(world) && getSelectedTechnique(entity) == DOMAIN_SELECTION && hasNearbyStunnedEnemy(entity);
    }

    public static boolean hasNearbyStunnedEnemy(Entity entity) {
        // Non-living entities can never see a stunned enemy.
        if (!(entity instanceof LivingEntity living)) {
            return false;
        }
        // True if any living entity in the grown box is not the caller itself, passes the m_6084_
        // check, is not allied with the caller, and carries STUN.
        return !living.m_9236_()
                .m_6443_(LivingEntity.class, living.m_20191_().m_82400_(STUN_CHECK_RANGE),
                        target -> target != living && target.m_6084_()
                                && !living.m_7307_(target)
                                && isStunned(target))
                .isEmpty();
    }

    public static boolean isStunned(Entity entity) {
        return entity instanceof LivingEntity living
                && living.m_21023_(JujutsucraftModMobEffects.STUN.get());
    }

    public static void clearDomainAttempt(Entity entity) {
        if (entity == null) {
            return;
        }
        // These three keys hold the whole auto-domain state; clearing them all ends any attempt in
        // progress.
        entity.getPersistentData().m_128379_("DomainOpen", false);
        entity.getPersistentData().m_128379_("AUTO_DOMAIN_TRIGGERED", false);
        entity.getPersistentData().m_128347_("DomainTryTicks", 0.0);
    }

    public static void sendBlockedMessage(Entity entity, String message) {
        // Runs only on the server; the true flag sends the text to the action bar rather than to
        // chat.
        if (entity instanceof Player player && !player.m_9236_().m_5776_()) {
            player.m_5661_(Component.m_237113_(message), true);
        }
    }
}
