package net.mcreator.savev.network;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;
import net.minecraftforge.fml.loading.GameLauncher;

class BodyHardeningMessageTest {
	// Harden needs 130 - 15 * Level stamina and stamina stops near 100: a fresh player (Level 0) cannot, one of Level 2
	// (14 Imbue Fists, some 18000 ticks of regeneration) can, so that Level is set here
	@Test
	void bodyHardeningKeyTogglesHardenWhenStaminaAllows(@TempDir Path dir) throws Exception {
		GameRun.freshPlayer(dir);
		GameLauncher game = GameRun.inProcess(dir);
		String fresh = GameRun.play(game, "key body_hardening", "/mystats");
		// A fresh player's press changes nothing, so ResBoost stays at 1.0.
		assertTrue(fresh.contains("[chat] ResBoost:1.0\n"), fresh);
		GameRun.changeSavev(game.player(), v -> {
			v.Level = 2;
			v.Stamina = 99.9;
		});
		// At Level 2 the need is 130 - 30 = 100 stamina, so 99.9 is just short.
		String tooTired = GameRun.play(game, "key body_hardening", "/mystats");
		assertTrue(tooTired.contains("[chat] ResBoost:1.0\n"), tooTired);
		GameRun.changeSavev(game.player(), v -> v.Stamina = 100);
		String on = GameRun.play(game, "key body_hardening", "/mystats", "key body_hardening", "/mystats");
		// press[0] is the output before the first press; each later piece is the output of one
		// press.
		String[] press = on.split("> key body_hardening");
		// Switching on raises ResBoost by 0.1 and sets DRAIN to 1.25.
		assertTrue(press[1].contains("[chat] ResBoost:1.1\n") && press[1].contains("[chat] DRAIN:1.25\n"), on);
		// switching off takes back the drain that switching on added
		assertTrue(press[2].contains("[chat] ResBoost:1.0\n") && press[2].contains("[chat] DRAIN:0.0\n"), on);
	}
}
