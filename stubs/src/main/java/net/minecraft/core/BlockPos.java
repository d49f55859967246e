// Stand-in for Minecraft's BlockPos: only what savev calls; not the real class.
package net.minecraft.core;

public class BlockPos extends Vec3i {
	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	// containing: the block holding that point
	public static BlockPos m_274561_(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	// above
	public BlockPos m_7494_() {
		return new BlockPos(x, y + 1, z);
	}
}
