/*
 * Resolves a numeric technique selection for a player: the ids 10005, 10006 and 10007 each pass a
 * translated technique name, a number and two flags to the inherited setInfo, any other id goes to
 * switchDefault, and the boolean from whichever call runs is returned.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class LloydProcedure extends TechniqueProcedure{

    public static boolean execute(LevelAccessor world, double x, double y, double z, Entity entity,int selected) {
    	// Entities that are not players are never handled and always yield false.
    	if (entity instanceof Player player) {
    		boolean found = false;
    		
            MobEffect MBA = JujutsucraftModMobEffects.MYTHICAL_BEAST_AMBER_EFFECT.get();
            
            switch (selected) {
            case 10005:
            	// getString turns the translation key into text before setInfo sees it; 10005 is
            	// the only case that passes true for both flags.
            	found = setInfo(player, selected, Component.m_237115_("jujutsu.technique.kashimo1").getString(), 200, true, true);
            	break;
            case 10006:
            	found = setInfo(player, selected, Component.m_237115_("jujutsu.technique.kashimo_energy_wave").getString(), 250, false, false);
            	break;
            case 10007:
            	found = setInfo(player, selected, Component.m_237115_("jujutsu.technique.flame_fire").getString(), 300, false, false);
            	break;
            default:
            	// Any id outside 10005 to 10007, such as 10008, is handed to switchDefault.
            	found = switchDefault(player, selected);
            	break;
            }
            return found;
        }
        return false;
    }
}
