/*
 * Holds a static catalogue of skill-tree branches and upgrades, and answers purchase, toggle and
 * bonus queries against a player's stored variables. Purchases live in one pipe-separated string
 * of "id" or "id@level" tokens. getPurchasedLevels parses that string on every query, and
 * writePurchasedLevels rebuilds it after a purchase. Spent points are the summed per-level costs
 * of owned levels, and available points are floored KillPoints minus that sum. Enabled state comes
 * from a separate pipe-separated disabled list, except for the final upgrades, where only the id
 * stored as the active final counts as enabled. Each method that changes the variables writes them
 * back and then calls syncPlayerVariables.
 */
package net.mcreator.savev.skilltree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * All members are static; the two registries below are filled once by the static block when the
 * class loads, and every lookup reads from them.
 */
public class SkillTreeUpgradeManager {
    public static final String BRANCH_CORE = "core";
    public static final String BRANCH_TECHNIQUE = "technique";
    public static final String BRANCH_SOUL = "soul";
    public static final String BRANCH_RCT = "rct";
    /**
     * Only the first two of these ids are in FINAL_UPGRADES, so only they follow the
     * single-active-final toggle rule.
     */
    public static final String FINAL_CT_SEPARATION = "ct_separation";
    public static final String FINAL_RCT_OUTBURST = "rct_outburst";
    public static final String FINAL_SOUL_HOLD = "soul_hold";
    public static final String BUFF_RANDOM_CT = "buff_random_ct";
    public static final String CT_PHYSICAL_ZERO_COST = "ct_physical_zero_cost";
    /**
     * Flat price canPurchase demands for the random-CT root once it is already at its maximum
     * level.
     */
    public static final int REROLL_COST = 150;
    /**
     * Bonus added per enabled ct_output_speed level, so five levels give 1.0.
     */
    private static final double CT_OUTPUT_SPEED_BONUS_PER_LEVEL = 0.2;
    /**
     * LinkedHashMap keeps registration order, so getAllUpgrades and isBranchFullyMaxed see
     * upgrades in the order the static block registers them.
     */
    private static final Map<String, BranchDefinition> BRANCHES = new LinkedHashMap<>();
    private static final Map<String, UpgradeDefinition> UPGRADES = new LinkedHashMap<>();
    /**
     * The core branch is left out on purpose here, so getMainBranches returns only these three, in
     * this order.
     */
    private static final List<String> MAIN_BRANCH_ORDER = List.of(BRANCH_TECHNIQUE, BRANCH_SOUL, BRANCH_RCT);
    /**
     * Upgrades in this set are enabled only while they are the active final ability, never through
     * the disabled list.
     */
    private static final Set<String> FINAL_UPGRADES = Set.of(FINAL_CT_SEPARATION, FINAL_RCT_OUTBURST);
    /**
     * Ids that isCeBranchFullyMaxed requires at full level; a missing definition for any of them
     * makes that check fail.
     */
    private static final Set<String> CE_BRANCH_UPGRADES = Set.of(BUFF_RANDOM_CT, "ce_move_discount", "damage_cap");
    /**
     * This set is empty, so isSoulBranchWipLocked returns false for every id and neither purchase
     * path blocks on it.
     */
    private static final Set<String> SOUL_BRANCH_WIP_LOCKED_UPGRADES = Set.of();

    static {
        // Each branch pairs an id with a translation key and an int colour value stored as given.
        registerBranch(
                new BranchDefinition(BRANCH_CORE, "gui.savev.skill_tree.branch.cursed_energy", 14074505));
        registerBranch(
                new BranchDefinition(BRANCH_TECHNIQUE, "gui.savev.skill_tree.branch.technique", 8042205));
        registerBranch(
                new BranchDefinition(BRANCH_SOUL, "gui.savev.skill_tree.branch.soul", 8832950));
        registerBranch(
                new BranchDefinition(BRANCH_RCT, "gui.savev.skill_tree.branch.rct", 14258099));

        // Root of the tree: a single level costing 0 with no parent, and every other upgrade
        // descends from it through parent links.
        registerUpgrade(
                new UpgradeDefinition(BUFF_RANDOM_CT, BRANCH_CORE,
                        "gui.savev.skill_tree.upgrade.buff_random_ct",
                        "gui.savev.skill_tree.upgrade.buff_random_ct.desc", 0, null, 220, 372,
                        Items.f_42747_));
        registerUpgrade(
                new UpgradeDefinition("technique_food_unlock", BRANCH_SOUL,
                        "gui.savev.skill_tree.upgrade.technique_food_unlock",
                        "gui.savev.skill_tree.upgrade.technique_food_unlock.desc", 400,
                        BUFF_RANDOM_CT, 360, 372, Items.f_42410_));
        // Ten levels, six at 100 and four at 200, so maxing costs 1400 points in total.
        registerUpgrade(
                new UpgradeDefinition("ce_move_discount", BRANCH_CORE,
                        "gui.savev.skill_tree.upgrade.ce_move_discount",
                        "gui.savev.skill_tree.upgrade.ce_move_discount.desc",
                        new int[] { 100, 100, 100, 100, 100, 100, 200, 200, 200, 200 },
                        BUFF_RANDOM_CT, 360, 500, Items.f_42534_));
        // Eight levels, five at 300 and three at 600, so maxing costs 3300 points.
        registerUpgrade(
                new UpgradeDefinition("damage_cap", BRANCH_CORE,
                        "gui.savev.skill_tree.upgrade.damage_cap",
                        "gui.savev.skill_tree.upgrade.damage_cap.desc",
                        new int[] { 300, 300, 300, 300, 300, 600, 600, 600 },
                        BUFF_RANDOM_CT, 360, 630, Items.f_42747_));
        registerUpgrade(
                new UpgradeDefinition("open_domain", BRANCH_SOUL,
                        "gui.savev.skill_tree.upgrade.open_domain",
                        "gui.savev.skill_tree.upgrade.open_domain.desc", 650,
                        "technique_food_unlock", 540, 372, Items.f_42065_));

        // Bought under ce_move_discount, yet it counts toward the technique branch in
        // isBranchFullyMaxed.
        registerUpgrade(
                new UpgradeDefinition(CT_PHYSICAL_ZERO_COST, BRANCH_TECHNIQUE,
                        "gui.savev.skill_tree.upgrade.ct_physical_zero_cost",
                        "gui.savev.skill_tree.upgrade.ct_physical_zero_cost.desc", 200,
                        "ce_move_discount", 540, 500, Items.f_42402_));
        registerUpgrade(
                new UpgradeDefinition("ct_output_speed", BRANCH_TECHNIQUE,
                        "gui.savev.skill_tree.upgrade.ct_output_speed",
                        "gui.savev.skill_tree.upgrade.ct_output_speed.desc",
                        new int[] { 100, 100, 100, 100, 100 },
                        CT_PHYSICAL_ZERO_COST, 720, 500, Items.f_151049_));
        // Besides its parent, meetsSpecialPrerequisite requires every other technique-branch
        // upgrade to be maxed before this can be bought.
        registerUpgrade(
                new UpgradeDefinition(FINAL_CT_SEPARATION, BRANCH_TECHNIQUE,
                        "gui.savev.skill_tree.upgrade.ct_separation",
                        "gui.savev.skill_tree.upgrade.ct_separation.desc", 100,
                        "ct_output_speed", 900, 500, Items.f_42545_));

        // Ten levels at 100 each; rct_less_fatigue below costs 400 per level, so maxing it costs
        // 4000.
        registerUpgrade(
                new UpgradeDefinition("rct_speed", BRANCH_RCT,
                        "gui.savev.skill_tree.upgrade.rct_speed",
                        "gui.savev.skill_tree.upgrade.rct_speed.desc",
                        new int[] { 100, 100, 100, 100, 100, 100, 100, 100, 100, 100 },
                        "damage_cap", 540, 630, Items.f_42677_));
        registerUpgrade(
                new UpgradeDefinition("rct_less_fatigue", BRANCH_RCT,
                        "gui.savev.skill_tree.upgrade.rct_less_fatigue",
                        "gui.savev.skill_tree.upgrade.rct_less_fatigue.desc",
                        new int[] { 400, 400, 400, 400, 400, 400, 400, 400, 400, 400 },
                        "rct_speed", 720, 630, Items.f_42787_));
        // Needs every other RCT-branch upgrade at full level, that is rct_speed at 10 and
        // rct_less_fatigue at 10.
        registerUpgrade(
                new UpgradeDefinition(FINAL_RCT_OUTBURST, BRANCH_RCT,
                        "gui.savev.skill_tree.upgrade.rct_outburst",
                        "gui.savev.skill_tree.upgrade.rct_outburst.desc", 100,
                        "rct_less_fatigue", 900, 630, Items.f_42437_));
    }

    /**
     * A duplicate id overwrites the earlier entry, because put replaces the value for an existing
     * key.
     */
    private static void registerBranch(BranchDefinition definition) {
        BRANCHES.put(definition.id, definition);
    }

    private static void registerUpgrade(UpgradeDefinition definition) {
        UPGRADES.put(definition.id, definition);
    }

    /**
     * Each id in MAIN_BRANCH_ORDER is registered in the static block, so no null entries are
     * added.
     */
    public static List<BranchDefinition> getMainBranches() {
        List<BranchDefinition> branches = new ArrayList<>();
        for (String branchId : MAIN_BRANCH_ORDER)
            branches.add(BRANCHES.get(branchId));
        return branches;
    }

    public static BranchDefinition getBranch(String branchId) {
        return BRANCHES.get(branchId);
    }

    /**
     * Returns an unmodifiable snapshot in registration order, so callers cannot alter the registry
     * through it.
     */
    public static List<UpgradeDefinition> getAllUpgrades() {
        return List.copyOf(UPGRADES.values());
    }

    public static UpgradeDefinition getUpgrade(String upgradeId) {
        return UPGRADES.get(upgradeId);
    }

    /**
     * When the capability is absent, a fresh PlayerVariables instance is read instead. The
     * fractional part of KillPoints is dropped.
     */
    public static int getTotalPoints(Entity entity) {
        if (entity == null)
            return 0;
        SavevModVariables.PlayerVariables vars = entity
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables());
        return (int) Math.floor(vars.KillPoints);
    }

    public static int getAvailablePoints(Entity entity) {
        if (entity == null)
            return 0;
        return getAvailablePoints(entity
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables()));
    }

    /**
     * Clamped at 0, so a player whose spent total exceeds their points shows 0 rather than a
     * negative number. Example: KillPoints 450.7 and 400 spent give floor 450 minus 400, which is
     * 50.
     */
    public static int getAvailablePoints(SavevModVariables.PlayerVariables vars) {
        return Math.max(0, (int) Math.floor(vars.KillPoints) - getSpentPoints(vars));
    }

    public static int getSpentPoints(Entity entity) {
        if (entity == null)
            return 0;
        return getSpentPoints(entity
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables()));
    }

    /**
     * Sums the cost of each owned level from 0 up to the stored level minus 1. Example:
     * ce_move_discount at level 7 costs 6×100 plus 200, which is 800. Stored ids with no
     * registered definition add nothing.
     */
    public static int getSpentPoints(SavevModVariables.PlayerVariables vars) {
        int spent = 0;
        for (Map.Entry<String, Integer> entry : getPurchasedLevels(vars).entrySet()) {
            UpgradeDefinition definition = UPGRADES.get(entry.getKey());
            if (definition == null)
                continue;
            // Levels stored above the maximum still add cost, because getCostForLevel returns the
            // last cost for out-of-range indexes.
            for (int level = 0; level < entry.getValue(); level++)
                spent += definition.getCostForLevel(level);
        }
        return spent;
    }

    public static boolean isPurchased(Entity entity, String upgradeId) {
        if (entity == null)
            return false;
        return isPurchased(entity
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables()), upgradeId);
    }

    public static boolean isPurchased(SavevModVariables.PlayerVariables vars, String upgradeId) {
        return getUpgradeLevel(vars, upgradeId) > 0;
    }

    public static boolean isUpgradeEnabled(Entity entity, String upgradeId) {
        if (entity == null)
            return false;
        return isUpgradeEnabled(entity
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables()), upgradeId);
    }

    /**
     * Final upgrades ignore the disabled list and depend only on the active-final field. Other
     * purchased upgrades start enabled until their id appears in the disabled list.
     */
    public static boolean isUpgradeEnabled(SavevModVariables.PlayerVariables vars, String upgradeId) {
        if (!isPurchased(vars, upgradeId))
            return false;
        if (isFinalUpgrade(upgradeId))
            return upgradeId.equals(getActiveFinalAbility(vars));
        return !getDisabledUpgrades(vars).contains(upgradeId);
    }

    public static boolean canPurchase(Entity entity, String upgradeId) {
        if (entity == null)
            return false;
        return canPurchase(entity
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables()), upgradeId);
    }

    /**
     * Runs the same gates as purchaseUpgrade, in the same order, but returns a boolean. It differs
     * in two cases: the random-CT root is judged here, and a maxed final upgrade reports true.
     */
    public static boolean canPurchase(SavevModVariables.PlayerVariables vars, String upgradeId) {
        UpgradeDefinition definition = UPGRADES.get(upgradeId);
        if (definition == null)
            return false;
        // The tree stays closed until KillPoints reach 100, unless a purchase has already set
        // SkillTreeUnlocked. After that, the flag keeps it open even if points drop.
        if (!vars.SkillTreeUnlocked && vars.KillPoints < 100.0D)
            return false;
        if (isSoulBranchWipLocked(upgradeId))
            return false;
        // The root's first level costs 0, so at level 0 only the presence of an unbuffed allowed
        // CT matters. At max level, 150 available points are also needed.
        if (upgradeId.equals(BUFF_RANDOM_CT)) {
            int level = getUpgradeLevel(vars, upgradeId);
            if (level < definition.getMaxLevel()) {
                return (getAvailablePoints(vars) >= definition.getCostForLevel(level) && hasAvailableRollCTs(vars));
            }
            // Once maxed, further rolls cost a flat reroll price
            return (getAvailablePoints(vars) >= REROLL_COST && hasAvailableRollCTs(vars));
        }
        int level = getUpgradeLevel(vars, upgradeId);
        // A maxed final upgrade reports true, while any other maxed upgrade reports false.
        if (level >= definition.getMaxLevel())
            return isFinalUpgrade(upgradeId);
        if (definition.parentId != null && !isPurchased(vars, definition.parentId))
            return false;
        if (!meetsSpecialPrerequisite(vars, upgradeId))
            return false;
        return getAvailablePoints(vars) >= definition.getCostForLevel(level);
    }

    /**
     * Returns a translatable message for every outcome except the random-CT root, which yields
     * null, so callers must handle a null result. The checks run in a fixed order, and the first
     * failing one decides which message is returned.
     */
    public static Component purchaseUpgrade(Player player, String upgradeId) {
        if (player == null)
            return Component.m_237115_("message.savev.skill_tree_purchase_invalid");
        SavevModVariables.PlayerVariables vars = player
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables());
        UpgradeDefinition definition = UPGRADES.get(upgradeId);
        if (definition == null)
            return Component.m_237115_("message.savev.skill_tree_purchase_invalid");
        if (upgradeId.equals(BUFF_RANDOM_CT))
            return null; // random CT rolls are not bought through this path
        if (!vars.SkillTreeUnlocked && vars.KillPoints < 100.0D)
            return Component.m_237115_("message.savev.skill_tree_purchase_locked");
        if (isSoulBranchWipLocked(upgradeId))
            return Component.m_237115_("message.savev.skill_tree_purchase_wip");
        // Parsed once and reused both for the cost lookup and for the new level written below.
        int currentLevel = getUpgradeLevel(vars, upgradeId);
        if (currentLevel >= definition.getMaxLevel())
            return Component.m_237110_("message.savev.skill_tree_purchase_owned",
                    Component.m_237115_(definition.titleKey));
        // getUpgrade(parentId) must resolve to a registered upgrade, or reading titleKey fails
        // with a NullPointerException.
        if (definition.parentId != null && !isPurchased(vars, definition.parentId))
            return Component.m_237110_("message.savev.skill_tree_purchase_parent",
                    Component.m_237115_(getUpgrade(definition.parentId).titleKey));
        if (!meetsSpecialPrerequisite(vars, upgradeId))
            return Component.m_237115_("message.savev.skill_tree_purchase_special");
        int upgradeCost = definition.getCostForLevel(currentLevel);
        int available = getAvailablePoints(vars);
        if (available < upgradeCost)
            return Component.m_237110_("message.savev.skill_tree_purchase_points",
                    upgradeCost, available);
        // A fresh map is parsed and the incremented level written back as the whole string, so
        // other purchases are preserved. For example, ce_move_discount at 6 becomes
        // "ce_move_discount@7".
        Map<String, Integer> purchases = getPurchasedLevels(vars);
        purchases.put(upgradeId, currentLevel + 1);
        vars.SkillTreePurchases = writePurchasedLevels(purchases);
        // Set on every successful purchase, so the 100-point unlock threshold is checked only
        // until the first purchase.
        vars.SkillTreeUnlocked = true;
        vars.syncPlayerVariables(player);
        // Display name and remaining points are computed after the write, so they show the new
        // level and the reduced balance.
        return Component.m_237110_("message.savev.skill_tree_purchase_success",
                getUpgradeDisplayName(vars, definition),
                upgradeCost,
                getAvailablePoints(vars));
    }

    /**
     * Only purchased upgrades can be toggled. Final upgrades go to toggleFinalAbility, and the
     * rest flip their membership in the disabled list.
     */
    public static Component toggleUpgradeEnabled(Player player, String upgradeId) {
        if (player == null)
            return Component.m_237115_("message.savev.skill_tree_purchase_invalid");
        SavevModVariables.PlayerVariables vars = player
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables());
        UpgradeDefinition definition = UPGRADES.get(upgradeId);
        if (definition == null)
            return Component.m_237115_("message.savev.skill_tree_purchase_invalid");
        if (!isPurchased(vars, upgradeId)) {
            return Component.m_237113_("Purchase this upgrade before toggling it.");
        }
        if (isFinalUpgrade(upgradeId))
            return toggleFinalAbility(player, vars, upgradeId);
        Set<String> disabledUpgrades = getDisabledUpgrades(vars);
        // remove returns true only if the id was disabled, so its result tells whether this call
        // re-enables the upgrade or disables it.
        boolean enabling = disabledUpgrades.remove(upgradeId);
        if (!enabling) {
            disabledUpgrades.add(upgradeId);
        }
        vars.SkillTreeDisabledUpgrades = writeDisabledUpgrades(disabledUpgrades);
        vars.syncPlayerVariables(player);
        return Component.m_237113_(
                (enabling ? "Enabled " : "Disabled ") + Component.m_237115_(definition.titleKey).getString() + ".");
    }

    /**
     * Only one final can be active at a time. Choosing a different final replaces the current one,
     * and choosing the active one again clears the field to "".
     */
    private static Component toggleFinalAbility(Player player, SavevModVariables.PlayerVariables vars, String upgradeId) {
        String nextActive = upgradeId.equals(vars.SkillTreeActiveFinal) ? "" : upgradeId;
        vars.SkillTreeActiveFinal = nextActive;
        vars.syncPlayerVariables(player);
        if (nextActive.isEmpty()) {
            return Component.m_237110_("message.savev.skill_tree_final_disabled",
                    Component.m_237115_(getUpgrade(upgradeId).titleKey));
        }
        return Component.m_237110_("message.savev.skill_tree_final_enabled",
                Component.m_237115_(getUpgrade(upgradeId).titleKey));
    }

    /**
     * Only the two finals have an extra rule, full completion of their own branch; every other id
     * passes.
     */
    private static boolean meetsSpecialPrerequisite(SavevModVariables.PlayerVariables vars, String upgradeId) {
        switch (upgradeId) {
            case FINAL_CT_SEPARATION:
                return isBranchFullyMaxed(vars, BRANCH_TECHNIQUE, FINAL_CT_SEPARATION);
            case FINAL_RCT_OUTBURST:
                return isBranchFullyMaxed(vars, BRANCH_RCT, FINAL_RCT_OUTBURST);
        }
        return true;
    }

    public static boolean isSoulBranchWipLocked(String upgradeId) {
        return SOUL_BRANCH_WIP_LOCKED_UPGRADES.contains(upgradeId);
    }

    /**
     * The excluded id is the final being bought, which sits in the same branch and would otherwise
     * block itself. Example: ct_separation needs ct_physical_zero_cost at 1 and ct_output_speed at
     * 5.
     */
    private static boolean isBranchFullyMaxed(SavevModVariables.PlayerVariables vars, String branchId, String excludedUpgradeId) {
        for (UpgradeDefinition definition : UPGRADES.values()) {
            if (definition.branchId.equals(branchId) && !definition.id.equals(excludedUpgradeId)
                    && getUpgradeLevel(vars, definition.id) < definition.getMaxLevel()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each listed id needs a registered definition and a stored level at its maximum. The result
     * does not depend on the set's iteration order.
     */
    private static boolean isCeBranchFullyMaxed(SavevModVariables.PlayerVariables vars) {
        for (String upgradeId : CE_BRANCH_UPGRADES) {
            UpgradeDefinition definition = getUpgrade(upgradeId);
            if (definition == null || getUpgradeLevel(vars, upgradeId) < definition.getMaxLevel())
                return false;
        }
        return true;
    }

    public static boolean isFinalUpgrade(String upgradeId) {
        return FINAL_UPGRADES.contains(upgradeId);
    }

    /**
     * Reads the raw active-final field rather than getActiveFinalAbility, and also requires the
     * upgrade to be purchased.
     */
    public static boolean isFinalAbilityEquipped(Entity entity, String upgradeId) {
        if (entity == null)
            return false;
        SavevModVariables.PlayerVariables vars = entity
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables());
        return (upgradeId.equals(vars.SkillTreeActiveFinal) && isPurchased(vars, upgradeId));
    }

    /**
     * Treats null, and a value made of two double-quote characters, as no active final, and
     * returns "" for both.
     */
    public static String getActiveFinalAbility(SavevModVariables.PlayerVariables vars) {
        return (vars.SkillTreeActiveFinal == null || "\"\"".equals(vars.SkillTreeActiveFinal)) ? "" : vars.SkillTreeActiveFinal;
    }

    /**
     * Ids without a case get the generic label "Technique #" plus the number.
     */
    public static String getTechniqueLabel(int techniqueId) {
        return switch (techniqueId) {
            case 2 -> "Limitless";
            case 3 -> "Cursed Speech";
            case 5 -> "Copy";
            case 6 -> "Ten Shadows";
            case 7 -> "Mythical Beast Amber";
            case 9 -> "Star Rage";
            case 11 -> "Bird Strike";
            case 18 -> "Cursed Spirit Manipulation";
            case 20 -> "Boogie Woogie";
            case 21 -> "Soul Shrine";
            case 29 -> "Idle Death Gamble";
            case 31 -> "Simple Domain";
            case 33 -> "Doll Creation";
            case 40 -> "Auspicious Beast Summon";
            case 100 -> "Shrine Blood Art";
            default -> "Technique #" + techniqueId;
        };
    }

    /**
     * Candidate ids for a random roll. The roll helpers below subtract the ones already buffed.
     */
    public static final List<Integer> ALLOWED_ROLL_CTS = List.of(3, 6, 7, 40);

    /**
     * BuffedCTs holds ids separated by ';'. Ids are compared as trimmed strings, and the result
     * keeps ALLOWED_ROLL_CTS order. Example: "3;7" leaves [6, 40].
     */
    public static List<Integer> getAvailableRollCTs(Player player) {
        if (player == null) return List.of();
        SavevModVariables.PlayerVariables vars = player
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables());
        String buffed = vars.BuffedCTs == null ? "" : vars.BuffedCTs;
        Set<String> buffedSet = new HashSet<>();
        for (String s : buffed.split(";")) {
            String trimmed = s.trim();
            if (!trimmed.isEmpty()) buffedSet.add(trimmed);
        }
        List<Integer> available = new ArrayList<>();
        for (int ct : ALLOWED_ROLL_CTS) {
            if (!buffedSet.contains(String.valueOf(ct))) available.add(ct);
        }
        return available;
    }

    /**
     * Appends the id after a ';' and syncs. When the id is already listed, it returns before any
     * write or sync.
     */
    public static void addBuffedCT(Player player, int ctId) {
        if (player == null) return;
        SavevModVariables.PlayerVariables vars = player
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables());
        String current = vars.BuffedCTs == null ? "" : vars.BuffedCTs;
        if (!current.isEmpty()) {
            for (String s : current.split(";")) {
                if (s.trim().equals(String.valueOf(ctId))) return; // already added
            }
            vars.BuffedCTs = current + ";" + ctId;
        } else {
            vars.BuffedCTs = String.valueOf(ctId);
        }
        vars.syncPlayerVariables(player);
    }

    /**
     * Matches trimmed ';'-separated entries against the decimal form of the id.
     */
    public static boolean isCTBuffed(Player player, int ctId) {
        if (player == null) return false;
        SavevModVariables.PlayerVariables vars = player
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables());
        if (vars.BuffedCTs == null || vars.BuffedCTs.isEmpty()) return false;
        for (String s : vars.BuffedCTs.split(";")) {
            if (s.trim().equals(String.valueOf(ctId))) return true;
        }
        return false;
    }

    /**
     * Same parsing as getAvailableRollCTs, but it stops at the first unbuffed allowed id.
     * canPurchase uses it for the random-CT root.
     */
    public static boolean hasAvailableRollCTs(SavevModVariables.PlayerVariables vars) {
        String buffed = vars.BuffedCTs == null ? "" : vars.BuffedCTs;
        Set<String> buffedSet = new HashSet<>();
        for (String s : buffed.split(";")) {
            String trimmed = s.trim();
            if (!trimmed.isEmpty()) buffedSet.add(trimmed);
        }
        for (int ct : ALLOWED_ROLL_CTS) {
            if (!buffedSet.contains(String.valueOf(ct))) return true;
        }
        return false;
    }

    /**
     * Returns a fixed 0.0 whatever the entity or its purchases; the armor, toughness and attack
     * helpers below do the same.
     */
    public static double getHealthBonus(Entity entity) {
        return 0.0D;
    }

    public static double getArmorBonus(Entity entity) {
        return 0.0D;
    }

    public static double getArmorToughnessBonus(Entity entity) {
        return 0.0D;
    }

    public static double getAttackDamageBonus(Entity entity) {
        return 0.0D;
    }

    /**
     * Returns a fixed 1.0, so scaling damage by it leaves the damage unchanged; the melee
     * multiplier below does the same.
     */
    public static double getIncomingDamageMultiplier(Entity entity) {
        return 1.0D;
    }

    public static double getMeleeDamageMultiplier(Entity entity) {
        return 1.0D;
    }

    public static int getCeMoveDiscountLevel(Entity entity) {
        if (entity == null)
            return 0;
        return getCeMoveDiscountLevel(entity
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables()));
    }

    /**
     * Counts only while the upgrade is enabled; a disabled upgrade contributes level 0 even though
     * its points stay spent.
     */
    public static int getCeMoveDiscountLevel(SavevModVariables.PlayerVariables vars) {
        return getEnabledUpgradeLevel(vars, "ce_move_discount");
    }

    /**
     * Each enabled level gives 2 percent, so level 10 yields 0.2.
     */
    public static double getCeMoveDiscountValue(Entity entity) {
        return getCeMoveDiscountLevel(entity) * 0.02D;
    }

    public static double getCeMoveDiscountValue(SavevModVariables.PlayerVariables vars) {
        return getCeMoveDiscountLevel(vars) * 0.02D;
    }

    public static int getDamageCapLevel(Entity entity) {
        if (entity == null)
            return 0;
        return getDamageCapLevel(entity
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables()));
    }

    public static int getDamageCapLevel(SavevModVariables.PlayerVariables vars) {
        return getEnabledUpgradeLevel(vars, "damage_cap");
    }

    /**
     * The lookup goes through the purchase string, so it returns whatever enabled level is stored
     * under "clash_of_souls".
     */
    public static int getClashOfSoulsLevel(Entity entity) {
        if (entity == null)
            return 0;
        return getClashOfSoulsLevel(entity
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables()));
    }

    public static int getClashOfSoulsLevel(SavevModVariables.PlayerVariables vars) {
        return getEnabledUpgradeLevel(vars, "clash_of_souls");
    }

    /**
     * Returns true only when the upgrade is both purchased and not in the disabled list.
     */
    public static boolean hasTechniqueFoodUnlock(Entity entity) {
        return (entity != null && isUpgradeEnabled(entity, "technique_food_unlock"));
    }

    public static double getDamageCapPercent(Entity entity) {
        return getDamageCapPercent(entity == null ? new SavevModVariables.PlayerVariables() : entity
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables()));
    }

    /**
     * Level 1 gives 0.75, and each further level subtracts 0.025, so level 8 gives 0.575. Level 0
     * or a disabled upgrade gives 0. The max call keeps the result from going negative.
     */
    public static double getDamageCapPercent(SavevModVariables.PlayerVariables vars) {
        int level = getDamageCapLevel(vars);
        if (level <= 0)
            return 0.0D;
        return Math.max(0.0D, 0.75D - (level - 1) * 0.025D);
    }

    /**
     * A null entity gives 0. Otherwise it returns the enabled level of rct_speed.
     */
    public static int getRctSpeedLevel(Entity entity) { return (entity == null) ? 0 : getEnabledUpgradeLevel(entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables()), "rct_speed"); }

    /**
     * 0.0125 per enabled level, so ten levels give 0.125.
     */
    public static double getRctSpeedBonus(Entity entity) { return getRctSpeedLevel(entity) * 0.0125D; }

    /**
     * Same pattern as getRctSpeedLevel, applied to rct_less_fatigue.
     */
    public static int getRctFatigueLevel(Entity entity) { return (entity == null) ? 0 : getEnabledUpgradeLevel(entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables()), "rct_less_fatigue"); }

    /**
     * 0.05 per enabled level, so ten levels give 0.5.
     */
    public static double getRctFatigueReduction(Entity entity) { return getRctFatigueLevel(entity) * 0.05D; }

    /**
     * Both overloads return false for null input and otherwise need the upgrade purchased and not
     * disabled.
     */
    public static boolean isPhysicalChargeFreeUnlocked(Entity entity) { return (entity != null && isUpgradeEnabled(entity, CT_PHYSICAL_ZERO_COST)); }

    public static boolean isPhysicalChargeFreeUnlocked(SavevModVariables.PlayerVariables vars) { return (vars != null && isUpgradeEnabled(vars, CT_PHYSICAL_ZERO_COST)); }

    /**
     * Returns a fixed 0.0 regardless of the entity.
     */
    public static double getCtMaximumOutputBonus(Entity entity) { return 0.0D; }

    public static int getCtOutputSpeedLevel(Entity entity) { return (entity == null) ? 0 : getEnabledUpgradeLevel(entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables()), "ct_output_speed"); }

    /**
     * Example: three enabled levels give 3 × 0.2, which is 0.6.
     */
    public static double getCtOutputSpeedBonus(Entity entity) { return getCtOutputSpeedLevel(entity) * CT_OUTPUT_SPEED_BONUS_PER_LEVEL; }

    /**
     * Splits on '|', and since the written form starts with '|', the first token is empty and
     * skipped. Example: "|ce_move_discount|ce_move_discount|damage_cap@3" yields ce_move_discount
     * 2 and damage_cap 3. The map keeps first-seen order.
     */
    public static Map<String, Integer> getPurchasedLevels(SavevModVariables.PlayerVariables vars) {
        LinkedHashMap<String, Integer> purchases = new LinkedHashMap<>();
        if (vars.SkillTreePurchases == null || vars.SkillTreePurchases.isEmpty()) {
            return purchases;
        }
        for (String token : vars.SkillTreePurchases.split("\\|")) {
            if (token.isBlank()) {
                continue;
            }
            // Older token forms are mapped onto the current upgrade ids
            if (token.startsWith("ce_move_discount_")) {
                // Each such token adds one level, so three of them count as level 3. A token like
                // "ce_move_discount@2" is not caught here, since its next character is '@'.
                incrementPurchaseLevel(purchases, "ce_move_discount");
            } else if (token.startsWith("ct_base_output")) {
                // Grants at least level 1 of the zero-cost upgrade without lowering a higher level
                // already parsed.
                purchases.put(CT_PHYSICAL_ZERO_COST, Math.max(purchases.getOrDefault(CT_PHYSICAL_ZERO_COST, 0), 1));
            } else {
                // A '@' at index 0 fails this test, so such a token falls to the bare-id branch
                // and is stored whole as an id.
                int splitIndex = token.indexOf('@');
                if (splitIndex > 0) {
                    String id = token.substring(0, splitIndex);
                    // Unparseable or non-positive levels become 0 and are skipped. When an id
                    // appears twice, the higher level wins.
                    int level = parseStoredLevel(token.substring(splitIndex + 1));
                    if (level > 0) {
                        purchases.put(id, Math.max(purchases.getOrDefault(id, 0), level));
                    }
                } else {
                    // Repeated bare tokens of a multi-level upgrade accumulate. A single-level id,
                    // or an id with no definition, is stored as 1.
                    UpgradeDefinition definition = UPGRADES.get(token);
                    if (definition != null && definition.getMaxLevel() > 1) {
                        incrementPurchaseLevel(purchases, token);
                    } else {
                        purchases.put(token, 1);
                    }
                }
            }
        }
        return purchases;
    }

    /**
     * Re-parses the whole purchase string on every call. Missing ids give 0.
     */
    public static int getUpgradeLevel(SavevModVariables.PlayerVariables vars, String upgradeId) {
        return getPurchasedLevels(vars).getOrDefault(upgradeId, 0);
    }

    /**
     * Level 1 is written as a bare id and higher levels as "id@level", each prefixed with '|'.
     * Blank ids and levels of 0 or below are dropped, so an empty map gives "". The result parses
     * back to the same levels.
     */
    public static String writePurchasedLevels(Map<String, Integer> purchases) {
        StringBuilder builder = new StringBuilder();
        for (Iterator<Map.Entry<String, Integer>> iterator = purchases.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, Integer> entry = iterator.next();
            String purchase = entry.getKey();
            int level = entry.getValue();
            if (purchase == null || purchase.isBlank() || level <= 0)
                continue;
            if (level <= 1) {
                builder.append("|").append(purchase);
            } else {
                builder.append("|").append(purchase).append("@").append(level);
            }
        }
        return builder.toString();
    }

    public static Component getUpgradeDisplayName(Entity entity, UpgradeDefinition definition) {
        return getUpgradeDisplayName((entity == null) ? new SavevModVariables.PlayerVariables() : entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables()), definition);
    }

    /**
     * Multi-level upgrades get a current/max level suffix. Purchased upgrades also get an enabled
     * or disabled tag, taken from isUpgradeEnabled, so finals show enabled only while active.
     */
    public static Component getUpgradeDisplayName(SavevModVariables.PlayerVariables vars, UpgradeDefinition definition) {
        MutableComponent title = Component.m_237115_(definition.titleKey);
        if (definition.getMaxLevel() > 1) {
            title = title.m_7220_(Component.m_237113_(" ")).m_7220_(Component.m_237110_("gui.savev.skill_tree.level",
                    getUpgradeLevel(vars, definition.id), definition.getMaxLevel()));
        }
        if (isPurchased(vars, definition.id)) {
            title = title.m_7220_(Component.m_237113_(" ")).m_7220_(Component.m_237115_(
                    isUpgradeEnabled(vars, definition.id) ? "gui.savev.skill_tree.enabled" : "gui.savev.skill_tree.disabled"));
        }
        return title;
    }

    /**
     * Passes current and next-level values into the description key. At max level the next value
     * equals the current one, because the next level is capped with Math.min.
     */
    public static Component getUpgradeDescription(Entity entity, UpgradeDefinition definition) {
        SavevModVariables.PlayerVariables vars = (entity == null) ? new SavevModVariables.PlayerVariables() : entity.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new SavevModVariables.PlayerVariables());
        int level = getUpgradeLevel(vars, definition.id);
        return switch (definition.id) {
            // Current uses the enabled level and next uses the raw stored level. At stored level
            // 3, both enabled, the values are "70.0" and "67.5". If disabled, the current value
            // reads "0.0".
            case "damage_cap" -> Component.m_237110_(definition.descriptionKey,
                    formatPercent(getDamageCapPercent(vars) * 100.0D), formatPercent((Math.max(0.0D, 0.75D - level * 0.025D) * 100.0D)));
            // Whole percent values: level 4 shows 8 and 10, and level 10 shows 20 twice.
            case "ce_move_discount" -> Component.m_237110_(definition.descriptionKey,
                    level * 2, Math.min(definition.getMaxLevel(), level + 1) * 2);
            case "rct_speed" -> Component.m_237110_(definition.descriptionKey,
                    formatPercent(level * 1.25D), formatPercent((Math.min(definition.getMaxLevel(), level + 1) * 1.25D)));
            case "rct_less_fatigue" -> Component.m_237110_(definition.descriptionKey,
                    level * 5, Math.min(definition.getMaxLevel(), level + 1) * 5);
            // Formats level × 0.2 directly, so level 3 shows "0.6" now and "0.8" next.
            case "ct_output_speed" -> Component.m_237110_(definition.descriptionKey,
                    formatPercent(level * CT_OUTPUT_SPEED_BONUS_PER_LEVEL), formatPercent((Math.min(definition.getMaxLevel(), level + 1) * CT_OUTPUT_SPEED_BONUS_PER_LEVEL)));
            case CT_PHYSICAL_ZERO_COST -> Component.m_237110_(definition.descriptionKey,
                    Component.m_237115_(
                            isUpgradeEnabled(vars, definition.id) ? "gui.savev.skill_tree.final_state.enabled" : "gui.savev.skill_tree.final_state.disabled"));
            // Reads the raw active-final field, so its state label can differ from
            // getActiveFinalAbility for the quoted-empty value.
            case FINAL_RCT_OUTBURST, FINAL_CT_SEPARATION -> Component.m_237110_(definition.descriptionKey,
                    Component.m_237115_(definition.id.equals(vars.SkillTreeActiveFinal)
                            ? "gui.savev.skill_tree.final_state.enabled"
                            : "gui.savev.skill_tree.final_state.disabled"));
            default -> Component.m_237115_(definition.descriptionKey);
        };
    }

    /**
     * Locale.ROOT keeps '.' as the decimal separator whatever the default locale, and values round
     * to one digit.
     */
    private static String formatPercent(double value) {
        return String.format(Locale.ROOT, "%.1f", value);
    }

    /**
     * Surrounding whitespace is allowed; any other malformed text becomes 0, which the caller
     * treats as no purchase.
     */
    private static int parseStoredLevel(String rawLevel) {
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Returns the stored level only when isUpgradeEnabled is true, otherwise 0, so the bonus
     * getters ignore disabled and inactive upgrades.
     */
    private static int getEnabledUpgradeLevel(SavevModVariables.PlayerVariables vars, String upgradeId) {
        return isUpgradeEnabled(vars, upgradeId) ? getUpgradeLevel(vars, upgradeId) : 0;
    }

    /**
     * Null variables or a blank field give an empty set. The LinkedHashSet drops duplicate ids and
     * keeps their first-seen order for writing back.
     */
    private static Set<String> getDisabledUpgrades(SavevModVariables.PlayerVariables vars) {
        LinkedHashSet<String> disabled = new LinkedHashSet<>();
        if (vars == null || vars.SkillTreeDisabledUpgrades == null || vars.SkillTreeDisabledUpgrades.isBlank()) {
            return disabled;
        }
        for (String token : vars.SkillTreeDisabledUpgrades.split("\\|")) {
            String normalized = token == null ? "" : token.trim();
            if (!normalized.isEmpty()) {
                disabled.add(normalized);
            }
        }
        return disabled;
    }

    /**
     * Same '|'-prefixed layout as the purchase string. An empty set writes "", which
     * getDisabledUpgrades reads back as nothing disabled.
     */
    private static String writeDisabledUpgrades(Set<String> disabledUpgrades) {
        StringBuilder builder = new StringBuilder();
        for (String upgradeId : disabledUpgrades) {
            if (upgradeId == null || upgradeId.isBlank()) {
                continue;
            }
            builder.append("|").append(upgradeId);
        }
        return builder.toString();
    }

    /**
     * A missing id starts from 0, so its first increment stores level 1.
     */
    private static void incrementPurchaseLevel(Map<String, Integer> purchases, String upgradeId) {
        purchases.put(upgradeId, purchases.getOrDefault(upgradeId, 0) + 1);
    }

    public static class BranchDefinition {
        public final String id;
        public final String labelKey;
        public final int accentColor;

        public BranchDefinition(String id, String labelKey, int accentColor) {
            this.id = id;
            this.labelKey = labelKey;
            this.accentColor = accentColor;
        }
    }

    /**
     * An upgrade's maximum level and its per-level prices both come from levelCosts. parentId
     * names the upgrade that must be owned first, and null means no parent.
     */
    public static class UpgradeDefinition {
        public final String id;
        public final String branchId;
        public final String titleKey;
        public final String descriptionKey;
        public final int[] levelCosts;
        public final String parentId;
        public final int x;
        public final int y;
        public final Item iconItem;

        /**
         * Wraps the single cost in a one-element array, so upgrades built this way have maximum
         * level 1.
         */
        public UpgradeDefinition(String id, String branchId, String titleKey, String descriptionKey, int cost, String parentId, int x, int y, Item iconItem) {
            this(id, branchId, titleKey, descriptionKey, new int[] { cost }, parentId, x, y, iconItem);
        }

        public UpgradeDefinition(String id, String branchId, String titleKey, String descriptionKey, int[] levelCosts, String parentId, int x, int y, Item iconItem) {
            this.id = id;
            this.branchId = branchId;
            this.titleKey = titleKey;
            this.descriptionKey = descriptionKey;
            this.levelCosts = levelCosts;
            this.parentId = parentId;
            this.x = x;
            this.y = y;
            this.iconItem = iconItem;
        }

        public int getMaxLevel() {
            return this.levelCosts.length;
        }

        /**
         * Out-of-range levels fall back to the last cost. levelCosts must be non-empty, or that
         * fallback index becomes -1 and throws. Example: damage_cap level 5 costs 600.
         */
        public int getCostForLevel(int currentLevel) {
            if (currentLevel < 0 || currentLevel >= this.levelCosts.length)
                return this.levelCosts[this.levelCosts.length - 1];
            return this.levelCosts[currentLevel];
        }
    }
}
