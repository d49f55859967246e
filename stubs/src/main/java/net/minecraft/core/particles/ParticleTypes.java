// Stand-in for Minecraft's ParticleTypes: only what savev calls; not the real class.
package net.minecraft.core.particles;

public class ParticleTypes {
	// soul
	public static final SimpleParticleType f_123746_ = new SimpleParticleType(false);
}
