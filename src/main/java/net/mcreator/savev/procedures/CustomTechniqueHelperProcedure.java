/*
 * Writes a chosen technique's key, name, cost, passive flag and physical flag into the
 * jujutsucraft player variables. It also builds Selection values for default slots: selections 0
 * to 2 map to the translated attack1 to attack3 names. Selection 21 maps to the cancel-domain
 * name, but only when the player check against DOMAIN_EXPANSION_EFFECT passes. Each Selection
 * built here has zero cost, is not passive and is physical. Selection's fields follow setInfo's
 * parameters, so a caller can pass one straight on to setInfo.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;

/**
 * Utility procedure for applying custom technique name/cost pairs to the
 * jujutsucraft player variables.
 */
public class CustomTechniqueHelperProcedure {

    // อ้างจาก Jujutsucraft โดยตรง
    public static final MobEffect DOMAIN_EXPANSION_EFFECT = JujutsucraftModMobEffects.DOMAIN_EXPANSION.get();

    /**
     * Returns false only for a null player. It returns true even when the capability is absent and
     * nothing was written. The cost fills both the current cost and
     * PlayerSelectCurseTechniqueCostOrgin, and noChangeTechnique is cleared before the sync.
     */
    public static boolean setInfo(Player player, int key, String translatedName, double cost, boolean passive, boolean physical) {
        if (player == null) {
            return false;
        }
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            vars.PlayerSelectCurseTechnique = key;
            vars.PlayerSelectCurseTechniqueName = translatedName;
            vars.PlayerSelectCurseTechniqueCost = cost;
            vars.PlayerSelectCurseTechniqueCostOrgin = cost;
            vars.PassiveTechnique = passive;
            vars.PhysicalAttack = physical;
            vars.noChangeTechnique = false;
            vars.syncPlayerVariables(player);
        });
        return true;
    }

    public static Selection switchDefaultSelection(Player player, int selected) {
        if (selected >= 0 && selected <= 2) {
            // Example: selected 1 gives attackIndex 2.0, and Math.round turns it into a long, so
            // the key reads jujutsu.technique.attack2 rather than attack2.0.
            double attackIndex = (selected + 1);
            String translatedName = Component.m_237115_("jujutsu.technique.attack" + Math.round(attackIndex)).getString();
            return new Selection(selected, translatedName, 0.0D, false, true);
        } else if (selected == 21 && player != null && player.m_21023_(DOMAIN_EXPANSION_EFFECT)) {
            String translatedName = Component.m_237115_("jujutsu.technique.cancel_domain").getString();
            return new Selection(selected, translatedName, 0.0D, false, true);
        }
        // Any other selection returns null, including 21 while the domain check fails, so callers
        // must handle a missing result.
        return null;
    }

    /**
     * Immutable carrier for one technique choice, with fields in the same order as setInfo's
     * parameters after the player.
     */
    public static class Selection {
        public final int key;
        public final String translatedName;
        public final double cost;
        public final boolean passive;
        public final boolean physical;

        public Selection(int key, String translatedName, double cost, boolean passive, boolean physical) {
            this.key = key;
            this.translatedName = translatedName;
            this.cost = cost;
            this.passive = passive;
            this.physical = physical;
        }
    }
}
