// Stand-in for Minecraft's ServerPlayerGameMode: the player's game mode; not the real class.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
	protected final ServerPlayer f_9245_; // player
	private GameType gameModeForPlayer = GameType.SURVIVAL;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.f_9245_ = player;
	}

	public GameType m_9290_() {
		return gameModeForPlayer;
	}

	// changeGameModeForPlayer: sets the mode and the abilities it gives
	public boolean m_143473_(GameType type) {
		if (type == gameModeForPlayer)
			return false;
		gameModeForPlayer = type;
		Abilities a = f_9245_.m_150110_();
		a.f_35937_ = type == GameType.CREATIVE;
		a.f_35936_ = type == GameType.CREATIVE || type == GameType.SPECTATOR;
		a.f_35934_ = a.f_35936_;
		a.f_35935_ = type == GameType.SPECTATOR || (a.f_35935_ && a.f_35936_);
		a.f_35938_ = type == GameType.SURVIVAL || type == GameType.CREATIVE;
		return true;
	}
}
