/*
 * Checks the black flash chance that /mystats prints as the baseBlackFlashChance rule and BFLevel
 * change. Both tests share one static game folder, so each sets BFLevel and the rule before
 * ticking.
 */
package net.mcreator.savev.procedures;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraftforge.fml.loading.GameLauncher;

// Nothing in this version raises BFLevel (BFCProcedure is not joined): the test sets it.
class BFNIIIProcedureTest {
	@TempDir
	static Path game;

	private static void setBFLevel(GameLauncher launcher, double level) {
		launcher.player().m_20194_().executeBlocking(() -> launcher.player().getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> v.BFLevel = level));
	}

	@Test
	void blackFlashChanceFollowsTheBaseRuleLessTheBFLevel() throws Exception {
		GameLauncher launcher = GameRun.inProcess(game);
		setBFLevel(launcher, 100);
		String out = GameRun.play(launcher, "/gamerule baseBlackFlashChance 500", "tick 60", "/mystats");
		// Rule 500 less BFLevel 100 leaves 400, printed as 0.4.
		assertTrue(out.contains("[chat] BFChance:0.4\n"), out);
	}

	@Test
	void blackFlashChanceStaysBetweenOneAndNineHundredNinetyNineThousandths() throws Exception {
		GameLauncher launcher = GameRun.inProcess(game);
		setBFLevel(launcher, 0);
		String high = GameRun.play(launcher, "/gamerule baseBlackFlashChance 5000", "tick 60", "/mystats");
		setBFLevel(launcher, 600);
		String low = GameRun.play(launcher, "/gamerule baseBlackFlashChance 500", "tick 60", "/mystats");
		// 5000 less 0 would be 5.0, and 500 less 600 falls below zero; the chance is held to 0.999
		// at the top and 0.001 at the bottom.
		assertTrue(high.contains("[chat] BFChance:0.999\n"), high);
		assertTrue(low.contains("[chat] BFChance:0.001\n"), low);
	}
}
