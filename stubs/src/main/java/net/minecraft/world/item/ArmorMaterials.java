// Stand-in for Minecraft's ArmorMaterials: only what savev calls; not the real class.
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial {
	f_40453_(5); // LEATHER

	private static final int[] HEALTH_PER_SLOT = { 13, 15, 16, 11 }; // boots, leggings, chestplate, helmet
	private final int durabilityMultiplier;

	ArmorMaterials(int durabilityMultiplier) {
		this.durabilityMultiplier = durabilityMultiplier;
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
}
