// Stand-in for Minecraft's SimpleContainer: only what savev calls; not the real class.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
	private final ItemStack[] items;

	public SimpleContainer(int size) {
		items = new ItemStack[size];
		Arrays.fill(items, ItemStack.f_41583_);
	}

	public int m_6643_() {
		return items.length;
	}

	public ItemStack m_8020_(int slot) {
		return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_;
	}

	public void m_6836_(int slot, ItemStack stack) {
		// Out-of-range slots are ignored and null becomes empty here, while the real class throws
		// for both.
		if (slot >= 0 && slot < items.length)
			items[slot] = stack == null ? ItemStack.f_41583_ : stack;
	}

}
