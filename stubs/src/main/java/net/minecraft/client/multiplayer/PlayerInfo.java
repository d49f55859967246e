// Stand-in for Minecraft's PlayerInfo: a tab-list entry holding a player's profile.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

public class PlayerInfo {
	private final GameProfile profile;

	public PlayerInfo(GameProfile profile) {
		this.profile = profile;
	}

	// getProfile
	public GameProfile m_105312_() {
		return profile;
	}
}
