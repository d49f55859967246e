// Stand-in for Minecraft's ClientPacketListener: the online players, read from the server's player list (one process here).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ClientPacketListener {
	// getOnlinePlayers
	public Collection<PlayerInfo> m_105142_() {
		List<PlayerInfo> players = new ArrayList<>();
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server != null) {
			for (ServerPlayer player : new ArrayList<>(server.m_6846_().m_11314_()))
				players.add(new PlayerInfo(player.m_36316_()));
		} else if (Minecraft.m_91087_().f_91074_ != null) {
			players.add(new PlayerInfo(Minecraft.m_91087_().f_91074_.m_36316_()));
		}
		return players;
	}
}
