package net.mcreator.savev.network;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;
import net.minecraftforge.fml.loading.GameLauncher;

class PhysicalBoostMessageTest {
	// Boosting needs 145 - 15 * Level stamina and stamina stops near 100: a fresh player (Level 0) cannot, one of Level 3
	// (20 Imbue Fists, some 25000 ticks) can, so that Level is set here
	@Test
	void physicalBoostKeyTogglesBoostingWhenStaminaAllows(@TempDir Path dir) throws Exception {
		GameRun.freshPlayer(dir);
		GameLauncher game = GameRun.inProcess(dir);
		// Sets the jjc level to 2 as a baseline, so the boost's addition shows.
		String fresh = GameRun.play(game, "jjc PlayerLevel 2", "key physical_boost", "data");
		assertTrue(fresh.contains("Boosting:0b") && fresh.contains("PlayerLevel:2.0d"), fresh);
		GameRun.changeSavev(game.player(), v -> {
			v.Level = 3;
			v.Stamina = 99.9;
		});
		// At Level 3 the need is 145 - 45 = 100 stamina, so 99.9 is just short.
		String tooTired = GameRun.play(game, "key physical_boost", "data");
		assertTrue(tooTired.contains("Boosting:0b") && tooTired.contains("PlayerLevel:2.0d"), tooTired);
		GameRun.changeSavev(game.player(), v -> v.Stamina = 100);
		String out = GameRun.play(game, "key physical_boost", "data", "key physical_boost", "data");
		String[] press = out.split("> key physical_boost");
		// Switching on adds 5 to the jjc level, taking it from 2 to 7.
		assertTrue(press[1].contains("Boosting:1b") && press[1].contains("PlayerLevel:7.0d"), out);
		// This is the double nearest 10/3. The check matches it as text, so computing it another
		// way can change the last digit.
		assertTrue(press[1].contains("Drain_All:3.3333333333333335d"), out);
		// switching off takes back the drain that switching on added
		assertTrue(press[2].contains("Boosting:0b") && press[2].contains("PlayerLevel:2.0d") && press[2].contains("Drain_All:0.0d"), out);
	}
}
