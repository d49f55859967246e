/*
 * Client-only particle. The nested provider is invoked for each spawn of its SimpleParticleType
 * and builds a ShieldtParticle at the given position with the SpriteSet the provider was created
 * with. Each particle takes its sprite from that set once in its constructor and reports f_107431_
 * as its render type.
 */
package net.mcreator.savev.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ShieldtParticle extends TextureSheetParticle {
	/**
	 * Wraps spriteSet in a new provider, and every particle that provider builds shares that one
	 * set.
	 */
	public static ShieldtParticleProvider provider(SpriteSet spriteSet) {
		return new ShieldtParticleProvider(spriteSet);
	}

	public static class ShieldtParticleProvider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet spriteSet;

		public ShieldtParticleProvider(SpriteSet spriteSet) {
			this.spriteSet = spriteSet;
		}

		public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			return new ShieldtParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.spriteSet);
		}
	}

	private final SpriteSet spriteSet;

	protected ShieldtParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
		super(world, x, y, z);
		this.spriteSet = spriteSet;
		this.f_107225_ = 7;
		// The sprite is picked here only once, and nothing in this class picks another later, so
		// the particle keeps the same image for its whole life.
		this.m_108335_(spriteSet);
	}

	@Override
	public ParticleRenderType m_7556_() {
		return ParticleRenderType.f_107431_;
	}
}
