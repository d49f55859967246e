// Stand-in for Minecraft's TextureSheetParticle: a particle with a sprite (none here).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class TextureSheetParticle extends Particle {
	protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
		super(level, x, y, z);
	}

	// pickSprite
	public void m_108335_(SpriteSet sprites) {
	}
}
