// Stand-in for Minecraft's MobEffectCategory: only what savev calls; not the real class.
package net.minecraft.world.effect;

public enum MobEffectCategory {
	BENEFICIAL, HARMFUL, NEUTRAL
}
