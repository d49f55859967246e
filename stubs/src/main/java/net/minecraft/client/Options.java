// Stand-in for Minecraft's Options: the inventory key and sound volumes (all full).
package net.minecraft.client;

import net.minecraft.sounds.SoundSource;

public class Options {
	public final KeyMapping f_92092_ = new KeyMapping("key.inventory", 69, "key.categories.inventory");

	// getSoundSourceVolume
	public float m_92147_(SoundSource source) {
		// Fixed full volume; Minecraft returns that source's volume setting.
		return 1.0F;
	}
}
