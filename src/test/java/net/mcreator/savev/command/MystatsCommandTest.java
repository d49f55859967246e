package net.mcreator.savev.command;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class MystatsCommandTest {
	@Test
	void mystatsPrintsThePlayersVariables(@TempDir Path game) throws Exception {
		String out = GameRun.play(game, "/mystats");
		assertTrue(out.contains("[chat] BFChance:0.0"), out);
		assertTrue(out.contains("[chat] ResBoost:1.0"), out);
		assertTrue(out.contains("[chat] DMGBoost:1.0"), out);
		assertTrue(out.contains("[chat] LVL:0.0"), out);
		assertTrue(out.contains("[chat] DRAIN:0.0"), out);
		assertTrue(out.contains("[chat] Current Trait:"), out);
	}
}
