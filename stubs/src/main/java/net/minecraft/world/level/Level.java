// Stand-in for Minecraft's Level: only what savev calls; not the real class.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")),
			new ResourceLocation("overworld"));

	public final boolean f_46443_;
	private final ResourceKey<Level> dimension;
	private final GameRules rules;
	private long gameTime;
	private long dayTime;
	// the world: blocks that were set (everything else is air) and the entities in it
	private final Map<Long, BlockState> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final LevelData data = new LevelData() {
		@Override
		public GameRules m_5470_() {
			return rules;
		}

		@Override
		public long m_6793_() {
			return gameTime;
		}
	};

	protected Level() {
		this(false, f_46428_, new GameRules());
	}

	protected Level(boolean clientSide, ResourceKey<Level> dimension, GameRules rules) {
		this.f_46443_ = clientSide;
		this.dimension = dimension;
		this.rules = rules;
	}

	@Override
	public boolean m_5776_() {
		return f_46443_;
	}

	@Override
	public LevelData m_6106_() {
		return data;
	}

	public GameRules m_46469_() {
		return rules;
	}

	public ResourceKey<Level> m_46472_() {
		return dimension;
	}

	public long m_46467_() {
		return gameTime;
	}

	@Override
	public long m_8044_() {
		return dayTime;
	}

	// host: one tick of world time
	public void tickTime() {
		gameTime++;
		dayTime++;
	}

	public MinecraftServer m_7654_() {
		return null; // ServerLevel answers with its server
	}

	private static long key(BlockPos pos) {
		return ((long) pos.m_123341_() & 0x3FFFFFFL) << 38 | ((long) pos.m_123343_() & 0x3FFFFFFL) << 12 | ((long) pos.m_123342_() & 0xFFFL);
	}

	public BlockState m_8055_(BlockPos pos) {
		synchronized (blocks) {
			BlockState s = blocks.get(key(pos));
			return s != null ? s : Blocks.f_50016_.m_49966_();
		}
	}

	/**
	 * Flags are ignored and true is always returned here, unlike Minecraft, which applies flags
	 * for updates and returns false when nothing is set.
	 */
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		synchronized (blocks) {
			if (state == null || state.m_60734_() == Blocks.f_50016_)
				blocks.remove(key(pos));
			else
				blocks.put(key(pos), state);
		}
		return true;
	}

	// hasChunkAt: every chunk is loaded here
	public boolean m_46805_(BlockPos pos) {
		return true;
	}

	// clip: walks the ray in small steps and stops at the first block that is not air
	public BlockHitResult m_45547_(ClipContext ctx) {
		// The hit face is always UP and the block and fluid modes go unused here, unlike
		// Minecraft, which traces block shapes and reports the face struck.
		Vec3 from = ctx.m_45702_(), to = ctx.m_45693_();
		Vec3 d = to.m_82546_(from);
		int steps = Math.max(1, (int) Math.ceil(d.m_82553_() * 10));
		for (int i = 0; i <= steps; i++) {
			Vec3 p = from.m_82549_(d.m_82490_(i / (double) steps));
			BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
			if (m_8055_(pos).m_60734_() != Blocks.f_50016_)
				return new BlockHitResult(p, Direction.UP, pos, false);
		}
		return BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
	}

	// host: the entities in this level (live list; ServerLevel/ClientLevel may keep their own and override)
	public List<Entity> entities() {
		return entities;
	}

	/**
	 * Always true here, unlike Minecraft's server level, which returns false when the entity is
	 * not added.
	 */
	public boolean m_7967_(Entity entity) {
		List<Entity> list = entities();
		synchronized (list) {
			if (!list.contains(entity))
				list.add(entity);
		}
		return true;
	}

	@Override
	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> out = new ArrayList<>();
		List<Entity> list = entities();
		synchronized (list) {
			for (Entity e : new ArrayList<>(list))
				if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e)))
					out.add(type.cast(e));
		}
		return out;
	}

}
