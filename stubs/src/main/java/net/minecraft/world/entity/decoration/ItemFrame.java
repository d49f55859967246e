// Stand-in for Minecraft's ItemFrame: holds one displayed stack; not the real class.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemFrame extends net.minecraft.world.entity.Entity {
	private ItemStack item = ItemStack.f_41583_;
	private Direction direction = Direction.SOUTH;

	public ItemFrame(EntityType<? extends ItemFrame> type, Level level) {
		super(type, level);
	}

	public ItemFrame(Level level, BlockPos pos, Direction direction) {
		this(EntityType.f_20462_, level);
		this.direction = direction;
		m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
	}

	public ItemStack m_31822_() {
		return item;
	}

	/**
	 * The game stores a one-item copy of a non-empty stack, while here the given stack is kept as
	 * it is.
	 */
	public void m_31805_(ItemStack stack) {
		item = stack == null ? ItemStack.f_41583_ : stack;
	}

	@Override
	public Direction m_6350_() {
		return direction;
	}
}
