// Stand-in for Minecraft's EquipmentSlot: only what savev calls; not the real class.
package net.minecraft.world.entity;

public enum EquipmentSlot {
	MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
