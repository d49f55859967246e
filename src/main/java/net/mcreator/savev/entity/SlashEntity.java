/*
 * Bare Entity subclass: all three overrides are empty, so it keeps no fields of its own and puts
 * nothing into or takes nothing from the CompoundTag passed to two of them.
 */
package net.mcreator.savev.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SlashEntity extends Entity {
	public SlashEntity(EntityType<? extends SlashEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected void m_8097_() {
	}

	@Override
	protected void m_7378_(CompoundTag compound) {
	}

	@Override
	protected void m_7380_(CompoundTag compound) {
	}
}
