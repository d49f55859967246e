package net.mcreator.savev.command;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class MystatsCommandTest {
	@Test
	void mystatsPrintsThePlayersVariables(@TempDir Path game) throws Exception {
		// a value of its own in each variable, so that a line printing another variable fails
		GameRun.changeSavev(GameRun.freshPlayer(game), vars -> {
			vars.BFchance = 0.25;
			vars.ResBoost = 1.5;
			vars.DMGBoost = 1.75;
			vars.Level = 3;
			vars.Drain_All = 0.4;
			vars.CurTrait = "Heavenly";
		});
		String out = GameRun.play("/mystats");
		// The lines must appear in this order. Level prints as 3.0 though it was set to 3.
		assertTrue(out.contains("[chat] BFChance:0.25\n[chat] ResBoost:1.5\n[chat] DMGBoost:1.75\n[chat] LVL:3.0\n[chat] DRAIN:0.4\n[chat] Current Trait:Heavenly"), out);
	}
}
