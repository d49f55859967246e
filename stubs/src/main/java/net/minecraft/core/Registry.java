// Stand-in for Minecraft's Registry: only what savev calls; not the real class.
package net.minecraft.core;

public interface Registry<T> {
}
