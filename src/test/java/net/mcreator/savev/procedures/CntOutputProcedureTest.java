/*
 * Checks the cnt6 ramp for a player with a usable skill. Each ramp adds 1 to cnt6 and takes twice
 * the technique cost of 10 from CE, and no ramp happens without 20 CE, past the maximum output, or
 * below 5.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.GameRun;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.level.ServerPlayer;

// Nothing in this version's wiring makes a skill usable (UsableSkill 1 is set only by the unjoined DddProcedure): the test sets it.
class CntOutputProcedureTest {
	/**
	 * Each call starts a fresh player, so the cases in the loop carry no values over.
	 */
	private static ServerPlayer usable(Path dir, double cnt6, double power) throws Exception {
		ServerPlayer player = GameRun.freshPlayer(dir);
		GameRun.play(GameRun.inProcess(dir), "tick 20"); // the ramp runs once in 20 ticks, counted from game time 0 for a fresh player
		GameRun.onServer(() -> {
			GameRun.savev(player).UsableSkill = 1;
			GameRun.jjc(player).PlayerCursePower = power;
			GameRun.jjc(player).PlayerSelectCurseTechniqueCost = 10;
			player.getPersistentData().m_128347_("cnt6", cnt6);
		});
		return player;
	}

	@Test
	void outputRampsEvery20TicksWhileASkillIsUsableAtItsCeCost(@TempDir Path dir) throws Exception {
		ServerPlayer player = usable(dir, 5, 100);
		// cnt6 rises from 5 to 6 on the first tick and to 7 twenty ticks later; two ramps at 20 CE
		// each take CE from 100 to 80.
		String out = GameRun.play(GameRun.inProcess(dir), "tick", "tick 19", "tick");
		assertTrue(out.contains("> tick\n[chat] 6.0\n> tick 19\n> tick\n[chat] 7.0"), out);
		assertEquals(7.0, player.getPersistentData().m_128459_("cnt6"), out);
		assertEquals(80.0, GameRun.jjc(player).PlayerCursePower, out);
	}

	@Test
	void outputStaysWithoutEnoughCeAboveTheMaximumOutputOrBelowFive(@TempDir Path dir) throws Exception {
		// 9 CE is under 20, 11 is past the maximum output, and 4 is below 5.
		for (double[] start : new double[][] { { 5, 9 }, { 11, 100 }, { 4, 100 } }) {
			ServerPlayer player = usable(dir, start[0], start[1]);
			String out = GameRun.play(GameRun.inProcess(dir), "tick 21");
			assertEquals(start[0], player.getPersistentData().m_128459_("cnt6"), out);
			assertEquals(start[1], GameRun.jjc(player).PlayerCursePower, out);
		}
	}
}
