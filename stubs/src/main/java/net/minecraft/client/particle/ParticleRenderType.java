// Stand-in for Minecraft's ParticleRenderType: the render kinds particles name.
package net.minecraft.client.particle;

public interface ParticleRenderType {
	// PARTICLE_SHEET_OPAQUE
	ParticleRenderType f_107431_ = new ParticleRenderType() {
	};
}
