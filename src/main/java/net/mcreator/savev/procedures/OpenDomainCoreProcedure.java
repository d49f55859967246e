/*
 * Spawns a hidden chicken at the entity's position, on the server only, to hold the state of the
 * domain that entity opens. Its persistent data carries the owner's UUID and name, the domain
 * skill, the selection, the origin coordinates, two counters, three flags and the player level.
 * Only domain skills 1 and 18 get past the guard. Most owner and core keys are written under two
 * spellings each, so readers of either key find them.
 */
package net.mcreator.savev.procedures;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.level.Level;

public class OpenDomainCoreProcedure {
	public static void execute(Level world, Entity entity) {
		if (entity == null)
			return;
		if (world instanceof ServerLevel _level) {
            double skill = entity.getPersistentData().m_128459_("skill_domain");

            // The skill is read with getDouble, so a missing key reads as 0 and leaves here.
            if (skill != 1 && skill != 18) {
                return;
            }

			// Hidden, inert chicken that carries the domain's state for its owner
			Chicken domainCore = new Chicken(EntityType.f_20555_, _level);
			domainCore.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 0, 0);
			domainCore.getPersistentData().m_128379_("isDomainCore", true);
			domainCore.getPersistentData().m_128379_("DomainCore", true);
			// The UUID is stored as a string under both owner keys; the name is stored as plain
			// text.
			String ownerUid = entity.m_20148_().toString();
			domainCore.getPersistentData().m_128359_("OWNER_UUID", ownerUid);
			domainCore.getPersistentData().m_128359_("OwnerUUID", ownerUid);
			domainCore.getPersistentData().m_128359_("OwnerName", entity.m_7755_().getString());
            domainCore.getPersistentData().m_128347_("skill_domain", skill);
            domainCore.getPersistentData().m_128347_("select", entity.getPersistentData().m_128459_("select"));
			domainCore.getPersistentData().m_128347_("x_pos_doma", entity.m_20185_());
			domainCore.getPersistentData().m_128347_("y_pos_doma", entity.m_20186_());
			domainCore.getPersistentData().m_128347_("z_pos_doma", entity.m_20189_());
			// cnt1 is taken from the owner, while cnt2 always starts at 1 and the three flags
			// below always start false.
			domainCore.getPersistentData().m_128347_("cnt1", entity.getPersistentData().m_128459_("cnt1"));
			domainCore.getPersistentData().m_128347_("cnt2", 1);
			domainCore.getPersistentData().m_128379_("Failed", false);
			domainCore.getPersistentData().m_128379_("StartDomainAttack", false);
			domainCore.getPersistentData().m_128379_("Cover", false);
			// PlayerLevel is written only when the entity has the jujutsucraft capability;
			// otherwise the key is left unset.
			entity.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.ifPresent(capability -> domainCore.getPersistentData().m_128347_("PlayerLevel", capability.PlayerLevel));
			domainCore.m_6842_(true);
			domainCore.m_20225_(true);
			domainCore.m_20331_(true);
			domainCore.m_21557_(true);
			// The chicken is added to the level last, so every tag and flag is already set when it
			// enters the world.
			_level.m_7967_(domainCore);
		}
	}
}
