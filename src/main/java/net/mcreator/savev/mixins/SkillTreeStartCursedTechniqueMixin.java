/*
 * Adds per-move cooldowns and physical-move cursed energy (CE) spending around jjk's
 * StartCursedTechniqueProcedure.execute, with two injections at its start and one at its end. At
 * the start, one injection can cancel the call while the selected move's own cooldown is still
 * running, and the other snapshots the physical move's cost, current CE and technique-effect state
 * into persistent data. At the end, the snapshot is settled by charging the cost if jjk did not.
 * When ct_separation is equipped, the shared cooldown effects are then converted into a cooldown
 * stored under the move's signature, or a short pending capture is queued for it.
 */
package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.StartCursedTechniqueProcedure;
import net.mcreator.savev.network.SavevModVariables;
import net.mcreator.savev.skilltree.SkillTreeEffectHandler;
import net.mcreator.savev.skilltree.SkillTreeUpgradeManager;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives each cursed technique move its own cooldown while the "ct_separation" final ability is
 * equipped, and makes sure physical moves spend their cursed energy cost.
 */
@Mixin(value = StartCursedTechniqueProcedure.class, remap = false)
public class SkillTreeStartCursedTechniqueMixin {

    /**
     * Persistent-data keys that carry the physical-move snapshot from the start of an execute call
     * to its end; clearPhysicalSpendTracking removes all three once the call is settled.
     */
    private static final String PHYSICAL_COST_TAG = "savevPhysicalMoveCost";
    private static final String PHYSICAL_POWER_BEFORE_TAG = "savevPhysicalMovePowerBefore";
    private static final String PHYSICAL_EFFECT_BEFORE_TAG = "savevPhysicalMoveEffectBefore";
    /**
     * Keys for a queued cooldown capture: the move signature, and the game time at which the
     * capture expires (set 5 ticks ahead).
     */
    private static final String PENDING_TECHNIQUE_COOLDOWN_SIGNATURE_TAG = "savevPendingTechniqueCooldownSignature";
    private static final String PENDING_TECHNIQUE_COOLDOWN_EXPIRY_TAG = "savevPendingTechniqueCooldownExpiry";

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void savev$blockSeparatedMoveCooldown(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // Only players with the separation final ability get per-move blocking; everyone else
        // falls through to jjk's normal shared cooldown.
        if (!(entity instanceof Player player) || !SkillTreeUpgradeManager.isFinalAbilityEquipped(player, SkillTreeUpgradeManager.FINAL_CT_SEPARATION))
            return;
        String signature = buildTechniqueSignature(player);
        // A blank signature means a physical attack or no selected move, so there is no per-move
        // cooldown to check.
        if (signature.isBlank())
            return;

        int remainingTicks = SkillTreeEffectHandler.getTechniqueCooldownTicksRemaining(player, signature);
        if (remainingTicks <= 0)
            return;

        // Syncs the selected move's stored cooldown before the call is cancelled, so the player's
        // view matches the cooldown that blocked them.
        SkillTreeEffectHandler.syncSelectedTechniqueCooldown(player);
        // Shows whole seconds, never less than one: 30 remaining ticks show as 1, and 10 ticks
        // give 0, which is raised to 1.
        player.m_5661_(Component.m_237110_(
                "message.savev.technique_separation_cooldown", Math.max(1, remainingTicks / 20)), true);
        ci.cancel();
    }

    /**
     * Snapshot physical-attack spending before jjk deducts it. If the skill tree makes physical charges
     * free, zero the cost field used by jjk so this use cannot spend CE.
     */
    @Inject(method = "execute", at = @At("HEAD"))
    private static void savev$trackPhysicalMoveSpend(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (!(entity instanceof Player player))
            return;

        JujutsucraftModVariables.PlayerVariables vars = player
                .getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new JujutsucraftModVariables.PlayerVariables());
        // The base cost is clamped to zero or more, and anything up to 0.0001 counts as free to
        // absorb floating-point noise.
        double rawPhysicalCost = Math.max(0.0D, vars.PlayerSelectCurseTechniqueCostOrgin);
        if (!vars.PhysicalAttack || rawPhysicalCost <= 0.0001D) {
            // Leftover keys from an earlier call are cleared so the end-of-call step cannot charge
            // a stale cost.
            clearPhysicalSpendTracking(player);
            return;
        }

        SavevModVariables.PlayerVariables savevVars = player
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables());
        if (SkillTreeUpgradeManager.isPhysicalChargeFreeUnlocked(savevVars)) {
            // Only jjk's current cost field is zeroed, and only if the capability is present; vars
            // may be a fresh default object, and changing it would not reach the player.
            player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
                cap.PlayerSelectCurseTechniqueCost = 0D;
                cap.syncPlayerVariables(player);
            });
            // A tracked cost of 0 makes applyMissingPhysicalMoveSpend clear the snapshot without
            // charging anything.
            player.getPersistentData().m_128347_(PHYSICAL_COST_TAG, 0D);
            player.getPersistentData().m_128347_(PHYSICAL_POWER_BEFORE_TAG, vars.PlayerCursePower);
            player.getPersistentData().m_128379_(PHYSICAL_EFFECT_BEFORE_TAG,
                    player.m_21023_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get()));
            return;
        }

        // Records the cost, the CE before jjk runs, and whether the technique effect was already
        // active, so the end of the call can tell whether the move started and whether CE moved.
        player.getPersistentData().m_128347_(PHYSICAL_COST_TAG, rawPhysicalCost);
        player.getPersistentData().m_128347_(PHYSICAL_POWER_BEFORE_TAG, vars.PlayerCursePower);
        player.getPersistentData().m_128379_(PHYSICAL_EFFECT_BEFORE_TAG,
                player.m_21023_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get()));
    }

    @Inject(method = "execute", at = @At("TAIL"))
    private static void savev$replaceSharedCooldown(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (!(entity instanceof Player player))
            return;
        // Runs for every player before the separation check, so the physical spend is settled even
        // without the final ability.
        applyMissingPhysicalMoveSpend(player);
        if (!SkillTreeUpgradeManager.isFinalAbilityEquipped(player, SkillTreeUpgradeManager.FINAL_CT_SEPARATION))
            return;

        String signature = buildTechniqueSignature(player);
        if (signature.isBlank())
            return;

        LivingEntity living = player;
        int cooldownTicks = 0;
        // Takes the longer of the two cooldown effects and removes both, so other moves stay
        // usable; with 60 and 100 ticks, 100 is stored for this move only.
        if (living.m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get())) {
            cooldownTicks = Math.max(cooldownTicks,
                    living.m_21124_(JujutsucraftModMobEffects.COOLDOWN_TIME.get()).m_19557_());
            living.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
        }
        if (living.m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get())) {
            cooldownTicks = Math.max(cooldownTicks,
                    living.m_21124_(JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get()).m_19557_());
            living.m_21195_(JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get());
        }

        // If this move did not apply a cooldown yet, queue a short-lived capture bound to this
        // technique signature instead.
        if (cooldownTicks > 0) {
            SkillTreeEffectHandler.storeTechniqueCooldown(player, signature, cooldownTicks);
            SkillTreeEffectHandler.syncSelectedTechniqueCooldown(player);
            // A cooldown was captured now, so any capture still queued from an earlier use is
            // dropped.
            clearPendingCooldownCapture(player);
        } else {
            queuePendingCooldownCapture(player, signature);
        }
    }

    /**
     * Charges the tracked cost only when this call newly applied the technique effect, CE is
     * unchanged within 0.0001, the checked ability flag is false and CE covers the cost. For
     * example, 100 CE and a cost of 30 leave 70. With 20 CE and the same cost, nothing is charged.
     * The snapshot is cleared on every path, so it applies to one call only.
     */
    private static void applyMissingPhysicalMoveSpend(Player player) {
        if (player == null)
            return;
        double trackedCost = player.getPersistentData().m_128459_(PHYSICAL_COST_TAG);
        if (trackedCost <= 0.0001D) {
            clearPhysicalSpendTracking(player);
            return;
        }

        JujutsucraftModVariables.PlayerVariables vars = player
                .getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new JujutsucraftModVariables.PlayerVariables());
        double powerBefore = player.getPersistentData().m_128459_(PHYSICAL_POWER_BEFORE_TAG);
        boolean hadTechniqueEffectBefore = player.getPersistentData().m_128471_(PHYSICAL_EFFECT_BEFORE_TAG);
        boolean startedMove = !hadTechniqueEffectBefore
                && player.m_21023_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
        boolean costWasNotSpent = Math.abs(vars.PlayerCursePower - powerBefore) < 0.0001D;

        if (startedMove && costWasNotSpent && !player.m_150110_().f_35937_
                && vars.PlayerCursePower >= trackedCost) {
            double newPower = vars.PlayerCursePower - trackedCost;
            player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                capability.PlayerCursePower = newPower;
                capability.syncPlayerVariables(player);
            });
        }
        clearPhysicalSpendTracking(player);
    }

    private static void clearPhysicalSpendTracking(Player player) {
        if (player == null)
            return;
        player.getPersistentData().m_128473_(PHYSICAL_COST_TAG);
        player.getPersistentData().m_128473_(PHYSICAL_POWER_BEFORE_TAG);
        player.getPersistentData().m_128473_(PHYSICAL_EFFECT_BEFORE_TAG);
    }

    private static void queuePendingCooldownCapture(Player player, String signature) {
        if (player == null || signature == null || signature.isBlank())
            return;
        player.getPersistentData().m_128359_(PENDING_TECHNIQUE_COOLDOWN_SIGNATURE_TAG, signature);
        // The expiry is the current game time plus 5 ticks, which bounds how long the capture
        // stays in persistent data.
        player.getPersistentData().m_128356_(PENDING_TECHNIQUE_COOLDOWN_EXPIRY_TAG,
                player.m_9236_().m_46467_() + 5L);
    }

    private static void clearPendingCooldownCapture(Player player) {
        if (player == null)
            return;
        player.getPersistentData().m_128473_(PENDING_TECHNIQUE_COOLDOWN_SIGNATURE_TAG);
        player.getPersistentData().m_128473_(PENDING_TECHNIQUE_COOLDOWN_EXPIRY_TAG);
    }

    /**
     * Encodes the active technique times 100 plus the selected move; technique 6 with move 3 gives
     * "603". The second technique is used when SecondTechnique is set.
     */
    private static String buildTechniqueSignature(Player player) {
        JujutsucraftModVariables.PlayerVariables vars = player
                .getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new JujutsucraftModVariables.PlayerVariables());
        if (vars.PhysicalAttack || vars.PlayerSelectCurseTechnique <= 0D)
            return "";
        long activeTechnique = Math.round(vars.SecondTechnique ? vars.PlayerCurseTechnique2 : vars.PlayerCurseTechnique);
        long selectedMove = Math.round(vars.PlayerSelectCurseTechnique);
        return Long.toString(activeTechnique * 100L + selectedMove);
    }
}
