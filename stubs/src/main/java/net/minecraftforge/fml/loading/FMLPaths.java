// Stand-in for Forge's FMLPaths: game, config and mods folders under the host's game dir; not the real class.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	GAMEDIR(""), CONFIGDIR("config"), MODSDIR("mods");

	private static volatile Path gameDir = Path.of("").toAbsolutePath();
	private final String relative;

	FMLPaths(String relative) {
		this.relative = relative;
	}

	public Path get() {
		return relative.isEmpty() ? gameDir : gameDir.resolve(relative);
	}

	/** Host-internal: the launcher sets the game folder (default: the working dir). */
	public static void setGameDir(Path dir) {
		gameDir = dir.toAbsolutePath().normalize();
	}
}
