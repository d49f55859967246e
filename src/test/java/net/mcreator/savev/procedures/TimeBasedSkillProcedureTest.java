/*
 * Checks the sun binding. Saying the exact phrase binds the player, and each later day phase sets
 * its damage and resistance boosts. The second phase gives 5 levels and the third takes them back,
 * unless giving them would pass the maximumPower rule.
 */
package net.mcreator.savev.procedures;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class TimeBasedSkillProcedureTest {
	// the world starts at day time 0; each tick line's last tick sees the time of the next phase
	@Test
	void sayingLightBindsTheSunAndDayPhasesChangeBoostsAndLevel(@TempDir Path game) throws Exception {
		String out = GameRun.play(game, "say I shall go by Light!", "tick", "/mystats", "tick 6000", "/mystats", "data", "tick 6000", "/mystats", "data",
				"tick 6000", "/mystats", "data");
		// Part 0 is the binding; parts 1 to 4 follow the single tick and then each 6000-tick line.
		String[] phase = out.split("> tick");
		assertTrue(phase[0].contains("[chat] Sun Accepted!") && phase[0].contains("[chat] <Dev> I shall go by Light!"), out);
		assertTrue(phase[1].contains("[chat] DMGBoost:1.15") && phase[1].contains("[chat] ResBoost:1.0"), phase[1]);
		assertTrue(phase[2].contains("[chat] DMGBoost:1.1\n") && phase[2].contains("[chat] ResBoost:1.1") && phase[2].contains("PlayerLevel:5.0d"), phase[2]);
		assertTrue(phase[3].contains("[chat] DMGBoost:1.0") && phase[3].contains("[chat] ResBoost:1.1") && phase[3].contains("PlayerLevel:0.0d"), phase[3]);
		assertTrue(phase[4].contains("[chat] DMGBoost:1.0") && phase[4].contains("[chat] ResBoost:1.0") && phase[4].contains("Phase3Applied:0b"), phase[4]);
	}

	@Test
	void onlyTheExactWordsBindAndNoLevelIsGivenOrTakenAboveMaximumPower(@TempDir Path game) throws Exception {
		// Lowercase "light" does not bind; the level is set to 2 under a maximum of 4 before the
		// exact words are said.
		String out = GameRun.play(game, "say I shall go by light!", "tick", "/mystats", "/gamerule maximumPower 4", "jjc PlayerLevel 2",
				"say I shall go by Light!", "tick 6001", "/mystats", "data", "tick 6000", "data");
		String[] part = out.split("> say I shall go by Light!");
		assertFalse(part[0].contains("Sun Accepted!") || part[0].contains("DMGBoost:1.15"), part[0]);
		String[] phase = part[1].split("> tick");
		// 2 plus the 5 of this phase would pass 4, so no level is given and the flag stays off; in
		// the next phase nothing is taken.
		assertTrue(phase[1].contains("[chat] DMGBoost:1.1\n") && phase[1].contains("PlayerLevel:2.0d") && phase[1].contains("Phase2LevelGiven:0b"), phase[1]);
		assertTrue(phase[2].contains("Phase3Applied:1b") && phase[2].contains("PlayerLevel:2.0d"), phase[2]);
	}
}
