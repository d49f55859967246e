// Stand-in for Forge's ServerLifecycleHooks: the running server; not the real class.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
	private static volatile MinecraftServer currentServer;

	public static MinecraftServer getCurrentServer() {
		return currentServer;
	}

	/** Host-internal: the MinecraftServer sets itself here when made (null when it stops). */
	public static void setCurrentServer(MinecraftServer server) {
		currentServer = server;
	}
}
