package net.mcreator.savev.procedures;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

/** The Savelless spawn egg and mob; right-clicking it runs its dialogue. */
class SavellessRightClickedOnEntityProcedureTest {
	@Test
	void savellessFromItsSpawnEggSpeaksWhenRightClicked(@TempDir Path game) throws Exception {
		// The first egg spawns entity 3; the second use spawns entity 4, which is right-clicked
		// five times as a King.
		String out = GameRun.play(game, "esc", "hold savev:savelless_spawn_egg", "useon minecraft:stone", "interact 3", "useon minecraft:stone",
				"jjc PlayerCurseTechnique 1535", "interact 4", "interact 4", "interact 4", "interact 4", "interact 4", "data");
		assertTrue(out.contains("[spawned] 3 savev:savelless"), out);
		assertTrue(out.contains("> interact 3\n[chat] ???:My identity is unimportant, my name is not known to this world, but if you desire power...\n"), out);
		// a King (technique 1535) is greeted as awaited, and each right-click takes the dialogue on to its reward
		String king = out.substring(out.indexOf("> interact 4"));
		String[] lines = { "I see you have finally reached me...", "My identity is unimportant", "You are pretty silent", "Quite an interesting individual",
				"Close your eyes, my son." };
		// Each search starts where the last line was found, so the lines must appear in this
		// order; at > 0 also fails on -1.
		int at = 0;
		for (String line : lines) {
			at = king.indexOf(line, at);
			assertTrue(at > 0, line + " in " + king);
		}
		// Evolution is the reward set at the dialogue's end.
		assertTrue(king.contains("Evolution:1.0d"), king);
		// the reward ends with "kill @p": the player nearest the Savelless dies
		assertTrue(king.indexOf(" died\n", at) > at, king);
	}
}
