// Stand-in for Forge's DistExecutor: the host is a client with its integrated server, so CLIENT code runs; not the real class.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
	/**
	 * Fixed to CLIENT here; Forge uses the running side (FMLEnvironment.dist).
	 */
	public static final Dist DIST = Dist.CLIENT;

	private DistExecutor() {
	}

	public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
		if (dist == DIST)
			toRun.get().run();
	}

}
