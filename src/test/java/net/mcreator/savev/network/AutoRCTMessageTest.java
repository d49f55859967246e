/*
 * Runs whole game sessions through GameRun to check the auto RCT key: it only toggles after the
 * automatization advancement is granted, and once on it heals at a third of health with 750 cursed
 * energy, then turns itself off and a cooldown blocks the key. Scripts of commands are played and
 * the transcript text is searched; the second test keeps the in-process game so it can set health
 * between steps.
 */
package net.mcreator.savev.network;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.savev.GameRun;
import net.mcreator.savev.init.SavevModMobEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.GameLauncher;

class AutoRCTMessageTest {
	@Test
	void autoRctKeyTogglesOnlyWithTheAutomatizationAdvancement(@TempDir Path game) throws Exception {
		// The first key press comes before the grant, the next two after it.
		String out = GameRun.play(game, "key auto_rct", "/advancement grant @s only savev:automatization", "key auto_rct", "key auto_rct");
		// Splitting on the grant command separates output before it from output after it.
		String[] part = out.split("> /advancement");
		assertFalse(part[0].contains("Enabled.") || part[0].contains("Disabled."), out);
		// After the grant the presses must give Enabled then Disabled, in that order.
		assertTrue(part[1].contains("> key auto_rct\n[chat] Enabled.\n> key auto_rct\n[chat] Disabled."), out);
	}

	// no launcher line hurts the player, so its health is set here
	@Test
	void autoRctHealsAtAThirdOfHealthWith750CeThenTurnsOffAndTheCooldownBlocksTheKey(@TempDir Path dir) throws Exception {
		GameRun.freshPlayer(dir);
		GameLauncher game = GameRun.inProcess(dir);
		ServerPlayer player = game.player();
		GameRun.play(game, "/advancement grant @s only savev:automatization", "key auto_rct");
		// Just above a third of max health, so 750 cursed energy must not heal yet.
		GameRun.onServer(() -> player.m_21153_(player.m_21233_() / 3 + 0.5F));
		String out = GameRun.play(game, "jjc PlayerCursePower 750", "tick");
		GameRun.onServer(() -> player.m_21153_(player.m_21233_() / 3));
		// Exactly a third of max health but only 749 cursed energy: still no heal.
		out += GameRun.play(game, "jjc PlayerCursePower 749", "tick");
		assertFalse(out.contains("Disabled automatization."), out);
		out = GameRun.play(game, "jjc PlayerCursePower 750", "tick", "data", "key auto_rct");
		// At a third with 750 cursed energy it heals, turns off, and leaves -250: 750 minus 1000.
		assertTrue(out.contains("[chat] Disabled automatization.") && out.contains("PlayerCursePower:-250.0d") && out.contains("AutoState:0b"), out);
		assertTrue(player.m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get()) && player.m_21023_(SavevModMobEffects.COOLDOWN.get()), out);
		// The key press after turning off does not enable it again, because of the cooldown.
		assertFalse(out.contains("Enabled."), out);
	}
}
