// Stand-in for Minecraft's ArmorMaterials: only what savev calls; not the real class.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.crafting.Ingredient;

public enum ArmorMaterials implements ArmorMaterial {
	f_40453_("leather", 5, new int[] { 1, 2, 3, 1 }, 15); // LEATHER

	private static final int[] HEALTH_PER_SLOT = { 13, 15, 16, 11 }; // boots, leggings, chestplate, helmet
	private final String name;
	private final int durabilityMultiplier;
	private final int[] protection; // boots, leggings, chestplate, helmet
	private final int enchantmentValue;

	ArmorMaterials(String name, int durabilityMultiplier, int[] protection, int enchantmentValue) {
		this.name = name;
		this.durabilityMultiplier = durabilityMultiplier;
		this.protection = protection;
		this.enchantmentValue = enchantmentValue;
	}

	private static int slot(ArmorItem.Type type) {
		return switch (type) {
		case BOOTS -> 0;
		case LEGGINGS -> 1;
		case CHESTPLATE -> 2;
		case HELMET -> 3;
		};
	}

	@Override
	public int m_266425_(ArmorItem.Type type) {
		return HEALTH_PER_SLOT[slot(type)] * durabilityMultiplier;
	}

	@Override
	public int m_7366_(ArmorItem.Type type) {
		return protection[slot(type)];
	}

	@Override
	public int m_6646_() {
		return enchantmentValue;
	}

	@Override
	public SoundEvent m_7344_() {
		return null; // no sound here
	}

	@Override
	public Ingredient m_6230_() {
		return Ingredient.f_43901_;
	}

	@Override
	public String m_6082_() {
		return name;
	}

	@Override
	public float m_6651_() {
		return 0.0F;
	}

	@Override
	public float m_6649_() {
		return 0.0F;
	}
}
