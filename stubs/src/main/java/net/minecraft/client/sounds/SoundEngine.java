// Stand-in for Minecraft's SoundEngine: the fields savev reads by reflection (loaded, channelAccess).
package net.minecraft.client.sounds;

public class SoundEngine {
	private boolean loaded = true;
	private final ChannelAccess channelAccess = new ChannelAccess();
}
