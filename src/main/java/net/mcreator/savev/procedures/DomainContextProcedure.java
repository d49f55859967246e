package net.mcreator.savev.procedures;

import net.minecraft.world.entity.Entity;

/**
 * Minimal thread-local context holding the entity that is currently opening a domain.
 */
public class DomainContextProcedure {

    /**
     * Each thread sees only its own value, which reads null until set and stays until cleared.
     */
    public static final ThreadLocal<Entity> CURRENT = new ThreadLocal<>();

}
