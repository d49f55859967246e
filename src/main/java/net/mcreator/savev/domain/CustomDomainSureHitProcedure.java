/*
 * Runs a repeating custom sure-hit for a player's domain. Each call re-validates the player's
 * stored selection through DomainSureHitRegistry and keeps start and last-release ticks in the
 * player's persistent data. After a startup delay, it releases a pulse at an interval that depends
 * on the entry's category. A pulse gathers living targets within the open-domain radius that the
 * domain attack logic accepts, takes the first four after sorting, and spawns a hidden chicken
 * proxy per target that runs the technique for 24 ticks before being discarded at 30.
 * clearRuntimeTags removes the timing keys, so the next call starts the delay again.
 */
package net.mcreator.savev.domain;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.CursedTechniqueOnPotionActiveTickProcedure;
import net.mcreator.jujutsucraft.procedures.LogicAttackDomainProcedure;
import net.mcreator.savev.SavevMod;
import net.mcreator.savev.network.SavevModVariables;
import net.mcreator.savev.procedures.ShrineBloodArtExecutorProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class CustomDomainSureHitProcedure {

    /**
     * Timing keys are kept on the player; both are written together on the first call after a
     * reset.
     */
    private static final String START_TICK_TAG = "savevCustomSureHitStartTick";
    private static final String LAST_RELEASE_TICK_TAG = "savevCustomSureHitLastReleaseTick";

    /**
     * These three keys are written on each proxy every tick it casts; the player's copies are
     * removed by clearRuntimeTags and clearExpiredDamageContext.
     */
    public static final String CASTING_TAG = "savevCustomDomainSureHitCasting";
    public static final String DAMAGE_MULTIPLIER_TAG = "savevCustomDomainSureHitDamageMultiplier";
    public static final String DAMAGE_CONTEXT_EXPIRES_TAG = "savevCustomDomainSureHitDamageContextExpires";

    /**
     * If called every tick from tick T, the first call stores T and returns, and the delay passes
     * at T + 40. At that point 40 ticks have passed since the stored release, so the first pulse
     * comes at T + 40 for both categories. Later pulses follow every 30 ticks for NORMAL (T + 70,
     * T + 100) or every 40 for HEAVY (T + 80).
     */
    private static final int STARTUP_DELAY_TICKS = 40;
    private static final int NORMAL_RELEASE_INTERVAL_TICKS = 30;
    private static final int HEAVY_RELEASE_INTERVAL_TICKS = 40;

    /**
     * Written to each proxy as DAMAGE_MULTIPLIER_TAG; HEAVY entries pulse less often and with a
     * lower multiplier.
     */
    private static final double NORMAL_DAMAGE_MULTIPLIER = 0.35D;
    private static final double HEAVY_DAMAGE_MULTIPLIER = 0.25D;

    /**
     * Cast ticks are queued at delays 0 to 23, and the discard at 30 comes after the last of them.
     */
    private static final int MAX_PROXY_CASTS_PER_PULSE = 4;
    private static final int PROXY_CAST_TICKS = 24;
    private static final int PROXY_LIFETIME_TICKS = 30;

    /**
     * Returns false when not on a ServerLevel, when the entity is not a player, or when the stored
     * selection no longer validates. Otherwise it returns true, including while waiting and when a
     * pulse finds no targets.
     */
    public static boolean execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(world instanceof ServerLevel serverLevel) || !(entity instanceof Player player)) {
            return false;
        }

        SavevModVariables.PlayerVariables vars = player
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables());

        // The selection is stored as doubles in the player capability, so it is rounded back to
        // ints before validation.
        int skillId = (int) Math.round(vars.SelectedDomainSureHitSkill);
        int techniqueId = (int) Math.round(vars.SelectedDomainSureHitTechnique);
        double baseCost = vars.SelectedDomainSureHitBaseCost;

        Optional<DomainSureHitRegistry.Entry> entryOptional = DomainSureHitRegistry.validateStored(
                player,
                techniqueId,
                skillId,
                baseCost,
                vars.SelectedDomainSureHitName,
                (int) Math.round(vars.SelectedDomainSureHitCategory)
        );

        if (entryOptional.isEmpty()) {
            return false;
        }

        DomainSureHitRegistry.Entry entry = entryOptional.get();
        long gameTime = serverLevel.m_46467_();

        // Removes the player's damage-context keys once their expiry tick has passed, before any
        // timing checks run.
        clearExpiredDamageContext(player, gameTime);

        // The first call after a reset only records the start and release ticks and casts nothing.
        if (!player.getPersistentData().m_128441_(START_TICK_TAG)) {
            player.getPersistentData().m_128356_(START_TICK_TAG, gameTime);
            player.getPersistentData().m_128356_(LAST_RELEASE_TICK_TAG, gameTime);
            return true;
        }

        long startTick = player.getPersistentData().m_128454_(START_TICK_TAG);
        if (gameTime - startTick < STARTUP_DELAY_TICKS) {
            return true;
        }

        int interval = entry.category() == DomainSureHitRegistry.SafetyCategory.HEAVY
                ? HEAVY_RELEASE_INTERVAL_TICKS
                : NORMAL_RELEASE_INTERVAL_TICKS;
        long lastReleaseTick = player.getPersistentData().m_128454_(LAST_RELEASE_TICK_TAG);
        if (gameTime - lastReleaseTick < interval) {
            return true;
        }
        // The release tick is updated before targets are searched, so a pulse that finds nobody
        // still waits a full interval.
        player.getPersistentData().m_128356_(LAST_RELEASE_TICK_TAG, gameTime);

        // The open-domain radius is raised to at least 4, so a small or zero range still searches
        // a 4-block area.
        double radius = Math.max(4.0D, OpenDomainRangeHelper.getRadius(
                JujutsucraftModVariables.MapVariables.get(world),
                player
        ));
        double multiplier = entry.category() == DomainSureHitRegistry.SafetyCategory.HEAVY
                ? HEAVY_DAMAGE_MULTIPLIER
                : NORMAL_DAMAGE_MULTIPLIER;

        List<LivingEntity> selectedTargets = new ArrayList<>();
        for (LivingEntity target : serverLevel.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(radius))) {
            // Skips the owner and any entity failing the m_6084_ check.
            if (target == player || !target.m_6084_()) {
                continue;
            }
            // LogicAttackDomainProcedure decides whether each candidate counts as a valid domain
            // target for this player.
            if (LogicAttackDomainProcedure.execute(world, player, target)) {
                selectedTargets.add(target);
            }
        }

        // Targets are sorted ascending by their m_20280_ value against the player, so the cast
        // limit applies to the first ones in that order.
        selectedTargets.sort(Comparator.comparingDouble(candidate -> candidate.m_20280_(player)));
        // Seven valid targets give 4 casts and two give 2. With none, no proxy is spawned but the
        // call still returns true.
        int casts = Math.min(MAX_PROXY_CASTS_PER_PULSE, selectedTargets.size());

        for (int index = 0; index < casts; index++) {
            executeTechniqueAtTarget(serverLevel, player, selectedTargets.get(index), entry, multiplier);
        }

        return true;
    }

    /**
     * Removes all five keys. Ignores null.
     */
    public static void clearRuntimeTags(Entity entity) {
        if (entity == null) {
            return;
        }

        entity.getPersistentData().m_128473_(START_TICK_TAG);
        entity.getPersistentData().m_128473_(LAST_RELEASE_TICK_TAG);
        entity.getPersistentData().m_128473_(CASTING_TAG);
        entity.getPersistentData().m_128473_(DAMAGE_MULTIPLIER_TAG);
        entity.getPersistentData().m_128473_(DAMAGE_CONTEXT_EXPIRES_TAG);
    }

    /**
     * Places the proxy at the owner's position and rotation and flags it with m_6842_, m_20331_,
     * m_21557_, m_20242_ and m_20225_. It aims the proxy at the target and copies the owner's
     * identity and technique state into its persistent data, so the technique procedures act on
     * the proxy as if it were the owner. It then adds the proxy to the world and queues its
     * casting and removal.
     */
    private static void executeTechniqueAtTarget(
            ServerLevel world,
            Player owner,
            LivingEntity target,
            DomainSureHitRegistry.Entry entry,
            double damageMultiplier
    ) {
        // Hidden chicken that casts the technique on the owner's behalf
        Chicken proxy = new Chicken(EntityType.f_20555_, world);
        proxy.m_7678_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), owner.m_146908_(), owner.m_146909_());
        proxy.m_6842_(true);
        proxy.m_20331_(true);
        proxy.m_6710_(target);
        proxy.m_21557_(true);
        proxy.m_20242_(true);
        proxy.m_20225_(true);
        // The effect lasts 50 ticks, longer than the proxy's 30-tick lifetime.
        proxy.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 50, 0, false, false));

        net.minecraft.nbt.CompoundTag proxyData = proxy.getPersistentData();
        net.minecraft.nbt.CompoundTag ownerData = owner.getPersistentData();
        proxyData.m_128379_("DomainAttack", true);
        proxyData.m_128379_(CASTING_TAG, true);
        // The owner UUID is written under both key spellings.
        proxyData.m_128359_("OWNER_UUID", owner.m_20148_().toString());
        proxyData.m_128359_("OwnerUUID", owner.m_20148_().toString());
        proxyData.m_128347_("skill", getExecutableSkill(entry));
        proxyData.m_128347_("cnt1", 20);
        proxyData.m_128347_("cnt3", 20);
        proxyData.m_128379_("PRESS_Z", true);
        // These three values are copied from the owner as they stand at spawn time and are not
        // refreshed in later ticks.
        proxyData.m_128347_("skill_domain", ownerData.m_128459_("skill_domain"));
        proxyData.m_128347_("select", ownerData.m_128459_("select"));
        proxyData.m_128347_("cnt6", ownerData.m_128459_("cnt6"));

        // If the owner has no jujutsucraft capability, these five keys are simply not set on the
        // proxy.
        owner.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .ifPresent(vars -> {
                    proxyData.m_128347_("PlayerLevel", vars.PlayerLevel);
                    proxyData.m_128347_("PlayerCursePower", vars.PlayerCursePower);
                    proxyData.m_128347_("PlayerCursePowerMAX", vars.PlayerCursePowerMAX);
                    proxyData.m_128347_("PlayerCurseTechnique", vars.PlayerCurseTechnique);
                    proxyData.m_128347_("PlayerCurseTechnique2", vars.PlayerCurseTechnique2);
                });

        world.m_7967_(proxy);
        proxy.m_6842_(true);

        // Queues one call per delay from 0 to 23. Each call captures the same proxy, target, entry
        // and multiplier.
        for (int tick = 0; tick < PROXY_CAST_TICKS; tick++) {
            SavevMod.queueServerWork(tick, () -> tickProxyCaster(world, proxy, target, owner, entry, damageMultiplier));
        }

        // The proxy is discarded after 30 ticks even if it is still casting.
        SavevMod.queueServerWork(PROXY_LIFETIME_TICKS, proxy::m_146870_);
    }

    private static void tickProxyCaster(
            ServerLevel world,
            Chicken proxy,
            LivingEntity target,
            Player owner,
            DomainSureHitRegistry.Entry entry,
            double damageMultiplier
    ) {
        // If either the proxy or the target fails the m_6084_ check, the proxy is discarded at
        // once.
        if (!proxy.m_6084_() || !target.m_6084_()) {
            proxy.m_146870_();
            return;
        }

        net.minecraft.nbt.CompoundTag proxyData = proxy.getPersistentData();
        proxy.m_6842_(true);
        proxy.m_6710_(target);
        proxyData.m_128379_("DomainAttack", true);
        proxyData.m_128379_(CASTING_TAG, true);
        // The context expiry is reset to the current tick plus 4 on every call, so it stays ahead
        // of the current tick while casting continues.
        proxyData.m_128347_(DAMAGE_MULTIPLIER_TAG, damageMultiplier);
        proxyData.m_128356_(DAMAGE_CONTEXT_EXPIRES_TAG, world.m_46467_() + 4L);
        proxyData.m_128359_("OWNER_UUID", owner.m_20148_().toString());
        proxyData.m_128359_("OwnerUUID", owner.m_20148_().toString());
        proxyData.m_128347_("skill", getExecutableSkill(entry));
        proxyData.m_128379_("PRESS_Z", true);

        // Technique ids of 100 and above go to ShrineBloodArtExecutorProcedure with the raw skill
        // id; lower ids run the jujutsucraft tick procedure, which reads the proxy's data.
        if (entry.techniqueId() >= 100) {
            ShrineBloodArtExecutorProcedure.execute(world, proxy.m_20185_(), proxy.m_20186_(), proxy.m_20189_(), proxy, entry.skillId());
        } else {
            CursedTechniqueOnPotionActiveTickProcedure.execute(world, proxy.m_20185_(), proxy.m_20186_(), proxy.m_20189_(), proxy);
        }
    }

    /**
     * Technique 100 with skill 17 gives 17. Technique 5 with skill 3 gives a base of 500; 3 lies
     * outside 500 to 599, so the result is 503. Technique 5 with skill 503 is already in range and
     * stays 503.
     */
    private static int getExecutableSkill(DomainSureHitRegistry.Entry entry) {
        if (entry.techniqueId() >= 100) {
            return entry.skillId();
        }

        int baseSkill = entry.techniqueId() * 100;
        if (entry.skillId() >= baseSkill && entry.skillId() < baseSkill + 100) {
            return entry.skillId();
        }
        return baseSkill + entry.skillId();
    }

    /**
     * Does nothing unless the stored expiry is above 0. With an expiry of 1004, the keys are
     * removed at tick 1005 but kept at tick 1004.
     */
    private static void clearExpiredDamageContext(Entity entity, long gameTime) {
        if (entity == null) {
            return;
        }

        net.minecraft.nbt.CompoundTag data = entity.getPersistentData();
        long expires = data.m_128454_(DAMAGE_CONTEXT_EXPIRES_TAG);
        if (expires > 0L && gameTime > expires) {
            data.m_128473_(CASTING_TAG);
            data.m_128473_(DAMAGE_MULTIPLIER_TAG);
            data.m_128473_(DAMAGE_CONTEXT_EXPIRES_TAG);
        }
    }
}
