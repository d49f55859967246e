/*
 * Builds the list of entries a player may pick as the domain sure-hit, and re-checks a stored
 * pick. The list is empty unless the player can change the sure-hit and has an active technique.
 * It holds the static entries for that technique within the cost cap, plus an entry for the
 * player's currently selected technique if it is not already there, sorted by skill id.
 * validateSelection picks from that list by skill id. validateStored applies the same gates,
 * prefers the live entry, and otherwise rebuilds one from the stored fields.
 */
package net.mcreator.savev.domain;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.network.SavevModVariables;
import net.mcreator.savev.skilltree.SkillTreeUpgradeManager;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Registry of the techniques a player may pick as the sure-hit of their domain.
 */
public class DomainSureHitRegistry {

    /**
     * The cap is inclusive: a cost of exactly 500 is allowed.
     */
    public static final double MAX_BASE_COST = 500.0D;

    public enum SafetyCategory {
        NORMAL,
        HEAVY
    }

    public record Entry(
            int techniqueId,
            int skillId,
            String name,
            double baseCost,
            double baseDamage,
            SafetyCategory category
    ) {
        public boolean isAllowedCost() {
            return this.baseCost <= MAX_BASE_COST;
        }
    }

    /**
     * Fixed selectable entries; only those within the cost limit are offered.
     */
    private static final List<Entry> STATIC_ENTRIES = List.of(
            new Entry(100, 5, Component.m_237115_("jujutsu.technique.nishimiya1").getString(), 200.0D, 9.0D, SafetyCategory.NORMAL),

            new Entry(100, 8, Component.m_237115_("jujutsu.technique.attack8").getString(), 0.0D, 6.0D, SafetyCategory.HEAVY),

            new Entry(100, 10, Component.m_237115_("jujutsu.technique.choso5").getString(), 0.0D, 5.0D, SafetyCategory.NORMAL),

            new Entry(100, 17, Component.m_237115_("jujutsu.technique.dismantle").getString(), 100.0D, 10.0D, SafetyCategory.NORMAL)
    );

    /**
     * Returns a new mutable list on each call.
     */
    public static List<Entry> getAvailableEntries(Player player) {
        List<Entry> entries = new ArrayList<>();
        if (!canChangeSureHit(player)) {
            return entries;
        }

        int activeTechnique = getActiveTechnique(player);
        if (activeTechnique <= 0) {
            return entries;
        }

        for (Entry entry : STATIC_ENTRIES) {
            if (entry.techniqueId() == activeTechnique && entry.isAllowedCost()) {
                entries.add(entry);
            }
        }

        // An entry counts as a duplicate only when both technique id and skill id match, so the
        // static version wins.
        currentSelectedEntry(player).ifPresent(current -> {
            boolean duplicate = entries.stream().anyMatch(existing ->
                    existing.techniqueId() == current.techniqueId()
                            && existing.skillId() == current.skillId()
            );
            if (!duplicate) {
                entries.add(current);
            }
        });

        // For technique 100, the static costs 200, 0, 0 and 100 are all within the cap, so the
        // list holds skills 5, 8, 10 and 17 in that order, with the current selection slotted in
        // by its skill id.
        entries.sort(Comparator.comparingInt(Entry::skillId));
        return entries;
    }

    /**
     * Matches on skill id alone and returns the first entry after sorting. Null players and ids of
     * 0 or less give empty.
     */
    public static Optional<Entry> validateSelection(Player player, int skillId) {
        if (player == null || skillId <= 0) {
            return Optional.empty();
        }
        return getAvailableEntries(player).stream()
                .filter(entry -> entry.skillId() == skillId)
                .findFirst();
    }

    public static Optional<Entry> validateStored(
            Player player,
            int techniqueId,
            int skillId,
            double storedBaseCost,
            String storedName,
            int storedCategory
    ) {
        if (player == null || !canChangeSureHit(player) || skillId <= 0 || techniqueId <= 0) {
            return Optional.empty();
        }
        // A stored pick from another technique, or one whose stored cost is over the cap, is
        // rejected even if its skill id would match now.
        if (techniqueId != getActiveTechnique(player) || storedBaseCost > MAX_BASE_COST) {
            return Optional.empty();
        }

        // The live entry is preferred, so its current name, cost, damage and category override the
        // stored fields.
        Optional<Entry> liveEntry = validateSelection(player, skillId);
        if (liveEntry.isPresent()) {
            return liveEntry;
        }

        // A stored category equal to HEAVY's ordinal (1) gives HEAVY; any other value gives
        // NORMAL.
        SafetyCategory category = storedCategory == SafetyCategory.HEAVY.ordinal()
                ? SafetyCategory.HEAVY
                : SafetyCategory.NORMAL;
        String safeName = storedName == null || storedName.isBlank() ? "Custom Sure-Hit" : storedName;
        return Optional.of(new Entry(techniqueId, skillId, safeName, storedBaseCost, damageFromBaseCost(storedBaseCost), category));
    }

    public static int getActiveTechnique(Player player) {
        if (player == null) {
            return 0;
        }
        JujutsucraftModVariables.PlayerVariables vars = player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new JujutsucraftModVariables.PlayerVariables());
        // SecondTechnique chooses which of the two technique fields is active.
        return (int) Math.round(vars.SecondTechnique ? vars.PlayerCurseTechnique2 : vars.PlayerCurseTechnique);
    }

    private static Optional<Entry> currentSelectedEntry(Player player) {
        if (player == null) {
            return Optional.empty();
        }

        JujutsucraftModVariables.PlayerVariables vars = player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new JujutsucraftModVariables.PlayerVariables());

        int activeTechnique = getActiveTechnique(player);
        int selectedSkill = (int) Math.round(vars.PlayerSelectCurseTechnique);
        // Negative costs are clamped to 0 before the checks below.
        double baseCost = Math.max(0.0D, vars.PlayerSelectCurseTechniqueCostOrgin);
        double displayedCost = Math.max(0.0D, vars.PlayerSelectCurseTechniqueCost);

        // Reject paid moves whose original cost is unknown.
        boolean missingOriginalCostForPaidMove = baseCost <= 0.0001D
                && displayedCost > 0.0001D;

        // No entry is offered when PhysicalAttack is true, nor for a cost above the cap.
        if (activeTechnique <= 0
                || selectedSkill <= 0
                || vars.PhysicalAttack == true
                || missingOriginalCostForPaidMove
                || baseCost > MAX_BASE_COST) {
            return Optional.empty();
        }

        // A null or blank name falls back to Skill followed by the skill number, for example Skill
        // 12.
        String name = vars.PlayerSelectCurseTechniqueName == null || vars.PlayerSelectCurseTechniqueName.isBlank()
                ? Component.m_237113_("Skill " + selectedSkill).getString()
                : vars.PlayerSelectCurseTechniqueName;

        return Optional.of(new Entry(
                activeTechnique,
                selectedSkill,
                name,
                baseCost,
                damageFromBaseCost(baseCost),
                SafetyCategory.NORMAL
        ));
    }

    /**
     * Cost 0 gives 5, cost 100 gives 7 and cost 500 gives 15. Cost 600 would give 17, which is
     * capped to 16. The floor of 4 only applies below a cost of -50.
     */
    private static double damageFromBaseCost(double baseCost) {
        return Math.max(4.0D, Math.min(16.0D, 5.0D + baseCost / 50.0D));
    }

    /**
     * Equipping the domain_maximum final ability allows the change on its own; otherwise the
     * player's CanChangeSureHit flag decides.
     */
    private static boolean canChangeSureHit(Player player) {
        if (player == null) {
            return false;
        }
        if (SkillTreeUpgradeManager.isFinalAbilityEquipped(player, "domain_maximum")) {
            return true;
        }
        return player.getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables())
                .CanChangeSureHit;
    }
}
