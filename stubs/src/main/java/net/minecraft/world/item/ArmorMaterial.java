// Stand-in for Minecraft's ArmorMaterial: only what savev calls; not the real class.
package net.minecraft.world.item;

public interface ArmorMaterial {
	int m_266425_(ArmorItem.Type type); // durability
}
