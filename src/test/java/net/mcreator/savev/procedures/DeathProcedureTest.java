/*
 * Kills mobs in one session and reads the actionbar. A rika_2 gives 5 kill points and a chicken 1,
 * a second rika_2 killed soon after gives none, reaching 100 unlocks the skill tree, and after
 * 12000 ticks a rika_2 pays again.
 */
package net.mcreator.savev.procedures;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class DeathProcedureTest {
	@Test
	void killingMobsGivesKillPointsWithACooldownPerKindAndUnlocksTheSkillTreeAt100(@TempDir Path game) throws Exception {
		// 5 + 1 + 93 makes 99, so the second chicken reaches 100.
		String out = GameRun.play(game, "spawn jujutsucraft:rika_2", "kill 3", "spawn jujutsucraft:rika_2", "kill 4", "spawn minecraft:chicken", "kill 5",
				"/savev addpoints 93", "spawn minecraft:chicken", "kill 6", "tick 12000", "spawn jujutsucraft:rika_2", "kill 7", "data");
		assertTrue(out.contains("> kill 3\n[actionbar] +5 kill points (total: 5)."), out);
		assertTrue(out.contains("> kill 4\n[actionbar] No kill points: you killed this kind of mob too recently."), out);
		assertTrue(out.contains("> kill 5\n[actionbar] +1 kill points (total: 6)."), out);
		assertTrue(out.contains("> kill 6\n[actionbar] +1 kill points (total: 100).\n[chat] Skill tree unlocked!"), out);
		assertTrue(out.contains("> kill 7\n[actionbar] +5 kill points (total: 105)."), out);
		assertTrue(out.contains("SkillTreeUnlocked:1b"), out);
	}
}
