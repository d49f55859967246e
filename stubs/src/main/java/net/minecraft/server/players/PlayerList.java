// Stand-in for Minecraft's PlayerList: the logged-in players, respawning and broadcasts; not the real class.
package net.minecraft.server.players;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();
	private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();
	private UUID owner;

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	/** Host-internal: logs the player in (adds it to its level) and posts PlayerLoggedInEvent. */
	public void placeNewPlayer(ServerPlayer player) {
		if (owner == null)
			owner = player.m_20148_();
		players.add(player);
		player.m_9236_().m_7967_(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	// isOp: the single-player world has cheats on, so its owner (the first player to join) is the one operator
	public boolean m_11303_(GameProfile profile) {
		return profile.getId().equals(owner);
	}

	// getPlayers
	public List<ServerPlayer> m_11314_() {
		// The list is a CopyOnWriteArrayList, so looping over it while a player joins or respawns
		// never throws; Minecraft keeps a plain list.
		return players;
	}

	// getPlayer(UUID)
	public ServerPlayer m_11259_(UUID uuid) {
		for (ServerPlayer p : players)
			if (p.m_20148_().equals(uuid))
				return p;
		return null;
	}

	// getPlayerByName
	public ServerPlayer m_11255_(String name) {
		for (ServerPlayer p : players)
			if (p.m_36316_().getName().equalsIgnoreCase(name))
				return p;
		return null;
	}

	// getPlayerAdvancements: one progress store per player id, kept over respawns
	public synchronized PlayerAdvancements m_11296_(ServerPlayer player) {
		return advancements.computeIfAbsent(player.m_20148_(), id -> new PlayerAdvancements(server.m_129889_()));
	}

	// respawn: a new ServerPlayer with fresh capabilities; posts PlayerEvent.Clone then PlayerRespawnEvent
	public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
		players.remove(old);
		ServerLevel level = old.m_284548_();
		level.removeEntity(old);
		old.m_146870_();
		old.invalidateCaps();
		ServerPlayer player = new ServerPlayer(server, level, old.m_36316_());
		player.m_9015_(old, keepEverything);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepEverything));
		level.m_7967_(player);
		players.add(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepEverything));
		return player;
	}

	// broadcastSystemMessage: everyone sees it once on this one screen
	public void m_240416_(Component message, boolean overlay) {
		System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString());
	}
}
