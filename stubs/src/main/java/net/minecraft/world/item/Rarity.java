// Stand-in for Minecraft's Rarity: only what savev calls; not the real class.
package net.minecraft.world.item;

public enum Rarity {
	COMMON, UNCOMMON, RARE, EPIC
}
