// Stand-in for Minecraft's Direction: only what savev calls; not the real class.
package net.minecraft.core;

public enum Direction {
	DOWN, UP, NORTH, SOUTH, WEST, EAST
}
