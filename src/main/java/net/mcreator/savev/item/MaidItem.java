/*
 * Abstract armor item on ArmorMaterials.f_40453_ with two concrete pieces, Chestplate and
 * Leggings. Each piece fixes its ArmorItem.Type and returns one texture path whatever stack,
 * entity, slot or type it is asked about.
 */
package net.mcreator.savev.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class MaidItem extends ArmorItem {
	public MaidItem(ArmorItem.Type type, Item.Properties properties) {
		super(ArmorMaterials.f_40453_, type, properties);
	}

	public static class Chestplate extends MaidItem {
		public Chestplate() {
			super(ArmorItem.Type.CHESTPLATE, new Item.Properties());
		}

		@Override
		public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
			return "savev:textures/models/armor/maid_layer_1.png";
		}
	}

	public static class Leggings extends MaidItem {
		public Leggings() {
			super(ArmorItem.Type.LEGGINGS, new Item.Properties());
		}

		@Override
		public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
			return "savev:textures/models/armor/maid_layer_2.png";
		}
	}
}
