// Stand-in for Minecraft's SoundManager: holds the sound engine savev reaches by reflection.
package net.minecraft.client.sounds;

public class SoundManager {
	private final SoundEngine soundEngine = new SoundEngine();
}
