// Stand-in for Minecraft's ParticleType: only what savev calls; not the real class.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
	protected ParticleType(boolean overrideLimiter) {
	}
}
