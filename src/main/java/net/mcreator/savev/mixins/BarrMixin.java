/*
 * Declares an empty Mixin aimed at the domain expansion barrier procedure class.
 */
package net.mcreator.savev.mixins;

import net.mcreator.jujutsucraft.procedures.DomainExpansionCreateBarrierProcedure;

import org.spongepowered.asm.mixin.Mixin;

/**
 * With no members, this class adds nothing to the target.
 */
@Mixin(value = DomainExpansionCreateBarrierProcedure.class)
public abstract class BarrMixin {


}
