/*
 * Plain Item whose properties are given only 64 and Rarity.COMMON; it adds no behavior of its own.
 */
package net.mcreator.savev.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ScrollItem extends Item {
	public ScrollItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}
}
