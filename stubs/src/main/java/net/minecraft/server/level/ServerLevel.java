// Stand-in for Minecraft's ServerLevel: the server's level (entities, time, the server's rules); not the real class.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage = new DimensionDataStorage();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		super(false, dimension, server.m_129900_());
		this.server = server;
	}

	@Override
	public MinecraftServer m_7654_() {
		return server;
	}

	// getDataStorage
	public DimensionDataStorage m_8895_() {
		return dataStorage;
	}

	private List<Entity> snapshot() {
		List<Entity> list = entities();
		synchronized (list) {
			return new ArrayList<>(list);
		}
	}

	// players
	public List<ServerPlayer> m_6907_() {
		List<ServerPlayer> out = new ArrayList<>();
		for (Entity e : snapshot())
			if (e instanceof ServerPlayer p)
				out.add(p);
		return out;
	}

	// getEntity(int id)
	public Entity m_6815_(int id) {
		for (Entity e : snapshot())
			if (e.m_19879_() == id)
				return e;
		return null;
	}

	// getPlayerByUUID
	public Player m_46003_(UUID uuid) {
		for (ServerPlayer p : m_6907_())
			if (p.m_20148_().equals(uuid))
				return p;
		return null;
	}

	// sendParticles: nothing is shown here
	public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		// Always 0 here; Minecraft returns how many players the particles were sent to.
		return 0;
	}

	/** Host-internal: takes an entity out of the level (a player that logs out or respawns). */
	public void removeEntity(Entity entity) {
		List<Entity> list = entities();
		synchronized (list) {
			list.remove(entity);
		}
	}

	// tick: every entity ticks once; removed ones leave the level
	public void m_8793_(BooleanSupplier haveTime) {
		for (Entity e : snapshot())
			if (!e.m_213877_())
				e.m_8119_();
		List<Entity> list = entities();
		synchronized (list) {
			list.removeIf(Entity::m_213877_);
		}
	}
}
