/*
 * Checks that the skill-tree key only reports how many kill points are missing until 100 are
 * reached, then opens the Skill Tree screen with the points shown.
 */
package net.mcreator.savev.procedures;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class SkillTreeOnKeyPressedProcedureTest {
	@Test
	void skillTreeKeyIsLockedBelow100KillPointsThenOpensTheScreen(@TempDir Path game) throws Exception {
		// The key is pressed at 0, then 99, then 100 points: two refusals and one opening.
		String out = GameRun.play(game, "key skill_tree_key", "/savev addpoints 99", "key skill_tree_key", "/savev addpoints 1", "key skill_tree_key", "screen");
		assertTrue(out.contains("[actionbar] Skill tree locked: 100 more kill points needed (0/100)."), out);
		assertTrue(out.contains("[actionbar] Skill tree locked: 1 more kill points needed (99/100)."), out);
		assertTrue(out.contains("[screen opened] Skill Tree"), out);
		assertTrue(out.contains("Kill points: 100") && out.contains("Available: 100") && out.contains("Spent: 0"), out);
		// No error line appears during any of the presses.
		assertFalse(out.contains("[error]"), out);
	}
}
