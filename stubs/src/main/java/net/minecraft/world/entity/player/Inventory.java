// Stand-in for Minecraft's player Inventory: 36 main slots, 4 armor, 1 offhand; not the real class.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public static final int INVENTORY_SIZE = 36;
	private static final int SIZE = 41;

	private final ItemStack[] slots = new ItemStack[SIZE];
	public int f_35977_; // selected hotbar slot
	public final Player f_35978_; // player

	public Inventory(Player player) {
		this.f_35978_ = player;
		Arrays.fill(slots, ItemStack.f_41583_);
	}

	public int m_6643_() {
		return SIZE;
	}

	public ItemStack m_8020_(int slot) {
		return slot >= 0 && slot < SIZE ? slots[slot] : ItemStack.f_41583_;
	}

	public void m_6836_(int slot, ItemStack stack) {
		if (slot >= 0 && slot < SIZE)
			slots[slot] = stack == null ? ItemStack.f_41583_ : stack;
	}

	public ItemStack m_36056_() {
		return slots[f_35977_];
	}

	public int m_36062_() {
		for (int i = 0; i < INVENTORY_SIZE; i++)
			if (slots[i].m_41619_())
				return i;
		return -1;
	}

	// add: merges into equal stacks, then the first free slot; what fits is taken from the stack
	public boolean m_36054_(ItemStack stack) {
		if (stack.m_41619_())
			return false;
		// Unlike the real add, this merges only into main slots 0 to 35, in order, and never tries
		// the selected slot or the offhand first.
		for (int i = 0; i < INVENTORY_SIZE && !stack.m_41619_(); i++) {
			ItemStack s = slots[i];
			if (!s.m_41619_() && s.m_41720_() == stack.m_41720_() && java.util.Objects.equals(s.m_41783_(), stack.m_41783_())) {
				int n = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
				if (n > 0) {
					s.m_41769_(n);
					stack.m_41774_(n);
				}
			}
		}
		while (!stack.m_41619_()) {
			int free = m_36062_();
			// This returns false even when part of the stack has already gone in, whereas the real
			// add returns true once any items fit.
			if (free < 0)
				return false;
			int n = Math.min(stack.m_41613_(), stack.m_41741_());
			ItemStack put = stack.m_41777_();
			put.m_41764_(n);
			slots[free] = put;
			stack.m_41774_(n);
		}
		return true;
	}

	@Override
	public boolean m_6542_(Player player) {
		// The real check accepts any player who is not removed and is within 8 blocks, not only
		// the owner.
		return player == f_35978_;
	}
}
