package net.mcreator.savev.procedures;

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
		ServerPlayer player = InGame.player(dir);
		InGame.onServer(() -> InGame.savev(player).Trait = 1);
		InGame.play(dir, "tick");
		assertEquals(1.15, InGame.savev(player).DMGBoost, 1e-9);
		assertTrue(InGame.savev(player).BuffsApplied);
		InGame.play(dir, "tick 5");
		assertEquals(1.15, InGame.savev(player).DMGBoost, 1e-9);
	}
}
