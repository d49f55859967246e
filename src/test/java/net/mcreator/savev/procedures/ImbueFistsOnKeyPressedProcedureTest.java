/*
 * Plays two key-press scenarios and checks the chat, action-bar and data lines they print. The
 * first imbues the fists for a damage boost that lasts 450 ticks and costs stamina. The second
 * imbues held food with the current curse technique, so that eating it under a different technique
 * grants a second technique that survives death.
 */
package net.mcreator.savev.procedures;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class ImbueFistsOnKeyPressedProcedureTest {
	@Test
	void imbueFistsGivesADmgBoostFor450TicksAtAStaminaCost(@TempDir Path game) throws Exception {
		String out = GameRun.play(game, "key imbue_fists", "data", "key imbue_fists", "tick 449", "/mystats", "tick", "/mystats", "key imbue_fists", "data");
		// Splitting on "> tick" also splits at "> tick 449": part 0 holds the presses, part 1 the
		// state after 449 ticks, and part 2 the state after the 450th tick.
		String[] part = out.split("> tick");
		assertTrue(part[0].contains("> key imbue_fists\n[chat] 1.15 DMG boost!") && part[0].contains("Imbuing:1b") && part[0].contains("Stamina:15.0d"), part[0]);
		// while imbuing a second press does nothing
		assertTrue(part[0].endsWith("> key imbue_fists\n"), part[0]);
		assertTrue(part[1].contains("[chat] DMGBoost:1.15"), part[1]);
		// The boost is back at its base value, printed either as 0.99 or as 1.0.
		assertTrue(part[2].contains("[chat] DMGBoost:0.99") || part[2].contains("[chat] DMGBoost:1.0\n"), part[2]);
		// about 22 stamina back is not enough for another boost
		assertFalse(part[2].contains("DMG boost!"), part[2]);
		assertTrue(part[2].contains("Imbuing:0b"), part[2]);
	}

	@Test
	void imbuedFoodEatenGivesASecondTechniqueThatDeathKeeps(@TempDir Path game) throws Exception {
		// the skill tree's nodes at its opening view: the free random-CT roll, then Technique Food (400 points); the roll gives a technique, set back to none
		String out = GameRun.play(game, "hold minecraft:apple", "key imbue_fists", "/savev addpoints 400", "key skill_tree_key", "mouse 262 132", "esc",
				"key skill_tree_key", "mouse 393 132", "esc", "jjc PlayerCurseTechnique 0", "key imbue_fists", "jjc PlayerCurseTechnique 6", "key imbue_fists", "eat",
				"jjc PlayerCurseTechnique 2", "eat", "data", "die", "data");
		// This press comes before Technique Food is bought, with the apple held.
		assertTrue(out.contains("> key imbue_fists\n[actionbar] Unlock Technique Food in the Soul branch first."), out);
		assertTrue(out.contains("[actionbar] Bought Technique Food [Enabled] for 400 points (0 left)."), out);
		assertTrue(out.contains("> key imbue_fists\n[actionbar] You need a curse technique before you can imbue food."), out);
		assertTrue(out.contains("> key imbue_fists\n[actionbar] Imbued food with Technique #6."), out);
		// Eating while technique 6 is still the current one is refused; after switching to 2, the
		// food grants 6 as the second technique.
		assertTrue(out.contains("> eat\n[actionbar] That technique is already bound to you."), out);
		assertTrue(out.contains("> eat\n[chat] Second technique gained: Technique #6."), out);
		assertFalse(out.contains("DMG boost!"), out);
		String[] death = out.split("> die");
		// Both sides of the death must hold the stored and active second technique as well as the
		// current technique 2.
		for (String part : new String[] { death[0], death[1] }) {
			assertTrue(part.contains("savevStoredSecondCurseTechnique:6.0d") && part.contains("PlayerCurseTechnique2:6.0d"), part);
			assertTrue(part.contains("PlayerCurseTechnique:2.0d"), part);
		}
	}
}
