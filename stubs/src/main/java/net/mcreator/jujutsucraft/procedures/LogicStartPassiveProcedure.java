// Stand-in for JujutsuCraft's LogicStartPassiveProcedure: only the execute signature savev calls or targets; not the real procedure.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;

public class LogicStartPassiveProcedure {
	// Whether a passive technique may start: yes for any entity.
	public static boolean execute(Entity entity) {
		return entity != null;
	}
}
