/*
 * Sets Trait 1 on a fresh player on the server thread and ticks. The first tick sets DMGBoost to
 * 1.15 and sets BuffsApplied, and five more ticks leave DMGBoost at 1.15, so the trait's bonus is
 * not added again each tick.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.GameRun;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.level.ServerPlayer;

// Nothing in this version sets a trait (ScrollRightclickedProcedure stays out of the build): the test sets it.
class ApplyBuffsProcedureTest {
	@Test
	void traitOneGivesPointFifteenDmgOnce(@TempDir Path dir) throws Exception {
		ServerPlayer player = GameRun.freshPlayer(dir);
		GameRun.onServer(() -> GameRun.savev(player).Trait = 1);
		GameRun.play(GameRun.inProcess(dir), "tick");
		assertEquals(1.15, GameRun.savev(player).DMGBoost, 1e-9);
		assertTrue(GameRun.savev(player).BuffsApplied);
		GameRun.play(GameRun.inProcess(dir), "tick 5");
		assertEquals(1.15, GameRun.savev(player).DMGBoost, 1e-9);
	}
}
