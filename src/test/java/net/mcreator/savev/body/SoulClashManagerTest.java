/*
 * Sets Clash of Souls state on a player by hand, runs one tick and checks it is gone: the savev
 * variables reset, the stored original game mode restored, the invisibility cleared and the tag
 * removed. A second test checks that a player with no clash state keeps invisibility and the
 * m_20331_ flag through a tick, then puts both back.
 */
package net.mcreator.savev.body;

import net.mcreator.savev.GameRun;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

/** Soul Clash is disabled; a player's leftover Clash of Souls state is cleared. */
class SoulClashManagerTest {
	@Test
	void soulClashLeftoversAreClearedOnTheNextTick(@TempDir Path game) throws Exception {
		ServerPlayer player = BodyGame.player(game);
		// All state is written inside GameRun.onServer before a single tick runs.
		GameRun.onServer(() -> {
			SavevModVariables.PlayerVariables vars = GameRun.savev(player);
			vars.SoulClashPartnerUuid = UUID.randomUUID().toString();
			// Partner and controller get the same random UUID string.
			vars.SoulClashControllerUuid = vars.SoulClashPartnerUuid;
			vars.SoulClashSnapshot = "snapshot";
			vars.SoulClashTraitCache = "Six Eyes";
			vars.SoulClashAlliance = true;
			vars.SoulClashTakeoverProgress = 40;
			vars.SoulClashPendingAllianceExpiry = 300;
			// the passive soul was made an invisible spectator
			player.getPersistentData().m_128405_("savevSoulClashOriginalGameMode", GameType.SURVIVAL.m_46392_());
			// Switching to spectator first makes the restore visible on the next checks.
			player.f_8941_.m_143473_(GameType.SPECTATOR);
			player.m_6842_(true);
		});
		GameRun.play("tick");
		SavevModVariables.PlayerVariables vars = GameRun.savev(player);
		// Joining the four strings lets one assertion prove that each is an empty string.
		assertEquals("", vars.SoulClashPartnerUuid + vars.SoulClashControllerUuid + vars.SoulClashSnapshot + vars.SoulClashTraitCache);
		assertFalse(vars.SoulClashAlliance);
		// One equality covers both counters, set to 40 and 300 above.
		assertEquals(0.0, vars.SoulClashTakeoverProgress + vars.SoulClashPendingAllianceExpiry);
		assertEquals(GameType.SURVIVAL, player.f_8941_.m_9290_());
		assertFalse(player.m_20145_());
		// The tag is removed once the mode is restored, so a later tick has nothing to restore.
		assertFalse(player.getPersistentData().m_128441_("savevSoulClashOriginalGameMode"));
	}

	@Test
	void aPlayerWithNoClashKeepsTheirOwnInvisibilityAndInvulnerability(@TempDir Path game) throws Exception {
		ServerPlayer player = BodyGame.player(game);
		GameRun.onServer(() -> {
			player.m_6842_(true);
			player.m_20331_(true);
		});
		GameRun.play("tick");
		// Both flags set before the tick must still be on, so the clearing only touches players
		// with clash state.
		assertTrue(player.m_20145_() && player.m_20147_());
		// Both flags are turned off again after the check.
		GameRun.onServer(() -> {
			player.m_6842_(false);
			player.m_20331_(false);
		});
	}
}
