// Stand-in for Minecraft's LocalPlayer: the client's own player object (its capabilities attach as the server's do).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.server.ServerLifecycleHooks;

public class LocalPlayer extends Player {
	public LocalPlayer(ClientLevel level, GameProfile profile) {
		super(level, new BlockPos(0, 64, 0), 0.0F, profile);
	}

	// closeContainer: closes the screen here and the open menu on the server
	// (stands in for ServerboundContainerClosePacket; one process, so the server player is reached directly)
	@Override
	public void m_6915_() {
		clientSideCloseContainer();
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return;
		server.executeBlocking(() -> {
			ServerPlayer serverPlayer = server.m_6846_().m_11259_(m_20148_());
			if (serverPlayer != null && serverPlayer.f_36096_ != serverPlayer.f_36095_)
				serverPlayer.doCloseContainer();
		});
	}

	/** Host-internal: the client half of closing a container (what ClientboundContainerClosePacket does). */
	public void clientSideCloseContainer() {
		f_36096_ = f_36095_;
		Minecraft.m_91087_().m_91152_(null);
	}
}
