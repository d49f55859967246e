/*
 * Sets the world's areCursesGone on the server, calls the login handler with a hand-built event,
 * and reads the flag from the client world once queued client work has run.
 */
package net.mcreator.savev.network;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The world's variables reach a player's client when the player joins. */
class SavevModVariablesTest {
	@Test
	void aJoiningPlayerGetsTheWorldsCurseFlag(@TempDir Path game) throws Exception {
		ServerPlayer player = GameRun.freshPlayer(game);
		GameRun.onServer(() -> {
			SavevModVariables.MapVariables.get(player.m_9236_()).areCursesGone = true;
			SavevModVariables.EventBusVariableHandlers.onPlayerLoggedInSyncPlayerVariables(new PlayerEvent.PlayerLoggedInEvent(player));
		});
		Minecraft.runQueuedClientWork();
		try {
			assertTrue(SavevModVariables.MapVariables.get(Minecraft.m_91087_().f_91073_).areCursesGone);
		} finally {
			// Clears the flag, pushes it with syncData, then drains the client queue, so later
			// tests in the same world start with it off.
			GameRun.onServer(() -> {
				SavevModVariables.MapVariables.get(player.m_9236_()).areCursesGone = false;
				SavevModVariables.MapVariables.get(player.m_9236_()).syncData(player.m_9236_());
			});
			Minecraft.runQueuedClientWork();
		}
	}
}
