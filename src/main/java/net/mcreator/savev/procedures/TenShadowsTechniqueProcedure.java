/*
 * Sets four TenShadowsTechnique entries in an entity's persistent data to zero, and does nothing
 * for a null entity.
 */
package net.mcreator.savev.procedures;

import net.minecraft.world.entity.Entity;

public class TenShadowsTechniqueProcedure {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        entity.getPersistentData().m_128347_("TenShadowsTechnique1", 0);
        entity.getPersistentData().m_128347_("TenShadowsTechnique4", 0);
        entity.getPersistentData().m_128347_("TenShadowsTechnique5", 0);
        entity.getPersistentData().m_128347_("TenShadowsTechnique14", 0);
    }
}
