/*
 * Maps a scroll index to a King technique selection, with some entries gated by the player's
 * Evolution value. Indices that are not listed, or whose Evolution requirement fails, fall to
 * switchDefaultSelection. execute turns the chosen selection into technique info through setInfo
 * and returns false when there is no selection.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class KingCustomTechniqueProcedure {
    public static CustomTechniqueHelperProcedure.Selection select(Player entity, int scrollIndex) {
        double evo = (entity
                .getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new SavevModVariables.PlayerVariables())).Evolution;

        switch (scrollIndex) {
            // Indices 0–2 are always available: zero-cost physical attacks with keys attack1 to
            // attack3, for example index 0 gives "jujutsu.technique.attack1".
            case 0, 1, 2 -> { return new CustomTechniqueHelperProcedure.Selection(scrollIndex,
                    Component.m_237115_("jujutsu.technique.attack" + (scrollIndex + 1)).getString(), 0.0, false, true); }
            // A case whose Evolution check fails does not return, so control leaves the switch and
            // reaches the default selection.
            case 5 -> { if (evo >= 1) { return new CustomTechniqueHelperProcedure.Selection(scrollIndex,
                    Component.m_237115_("technique.savev.wind_scythe").getString(), 50.0, false, false); } }
            case 6 -> { if (evo >= 2) { return new CustomTechniqueHelperProcedure.Selection(scrollIndex,
                    Component.m_237115_("jujutsu.technique.dismantle").getString(), 100.0, false, false); } }
            // Index 7 needs Evolution exactly 6, so a player at 7 gets the default selection
            // instead.
            case 7 -> { if (evo == 6) { return new CustomTechniqueHelperProcedure.Selection(scrollIndex,
                    Component.m_237115_("jujutsu.technique.todo_ultra").getString(), 600.0, false, false); } }
            case 12 -> { if (evo >= 4) { return new CustomTechniqueHelperProcedure.Selection(scrollIndex,
                    Component.m_237115_("technique.savev.ultimate_move").getString(), 1000.0, false, false); } }
            default -> {
            }
        }

        // Handles every index not returned above; execute treats a null result as no selection.
        return CustomTechniqueHelperProcedure.switchDefaultSelection(entity, scrollIndex);
    }

    public static boolean execute(Player entity, Level world, int scrollIndex) {
        CustomTechniqueHelperProcedure.Selection selection = select(entity, scrollIndex);
        // With no selection, nothing is set and false tells the caller the scroll was not handled.
        if (selection == null) {
            return false;
        }
        return CustomTechniqueHelperProcedure.setInfo(entity, selection.key, selection.translatedName, selection.cost,
                selection.passive, selection.physical);
    }
}
