// Stand-in for JujutsuCraft's OTechniqueNameProcedure: only the execute signature savev calls or targets; not the real procedure.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class OTechniqueNameProcedure {
	// The selected technique's name, translated.
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		JujutsucraftModVariables.PlayerVariables vars = entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new JujutsucraftModVariables.PlayerVariables());
		return Component.m_237115_(vars.PlayerSelectCurseTechniqueName).getString();
	}
}
