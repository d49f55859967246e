/*
 * Plays placing items on blocks and right-clicking the result. Only a sword used on stone puts a
 * framed sword there, and right-clicking that frame sets the King technique, 1535, in both
 * technique slots.
 */
package net.mcreator.savev.procedures;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class KingSwordSelectorProcedureTest {
	@Test
	void aSwordSetInStoneGivesTheKingTechniqueWhenItsFrameIsRightClicked(@TempDir Path game) throws Exception {
		// The apple and the beacon are the two wrong cases; the frame that appears is entity 3.
		String out = GameRun.play(game, "hold minecraft:apple", "useon minecraft:stone", "hold minecraft:diamond_sword", "useon minecraft:beacon",
				"useon minecraft:stone", "interact 3", "data");
		// not a sword, or not a rock: no frame
		assertFalse(out.contains("minecraft:item_frame\n> hold") || out.contains("> useon minecraft:beacon\n[chat]"), out);
		assertTrue(out.contains("> useon minecraft:stone\n[chat] §aSword placed on the rock.\n[spawned] 3 minecraft:item_frame"), out);
		assertTrue(out.contains("> interact 3\n[chat] §aCurse Technique acquired: §eKing (CT 1535)"), out);
		assertTrue(out.contains("PlayerCurseTechnique:1535.0d") && out.contains("PlayerCurseTechnique2:1535.0d"), out);
	}
}
