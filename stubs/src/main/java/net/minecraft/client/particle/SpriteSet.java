// Stand-in for Minecraft's SpriteSet: the sprites of a particle; none here.
package net.minecraft.client.particle;

public interface SpriteSet {
}
