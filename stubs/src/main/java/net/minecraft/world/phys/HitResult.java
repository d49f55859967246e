// Stand-in for Minecraft's HitResult: only what savev calls; not the real class.
package net.minecraft.world.phys;

public abstract class HitResult {
}
