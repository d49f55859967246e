/*
 * Holds each of five savev items in turn and uses it, checking that nothing but the echoed input
 * lines appears.
 */
package net.mcreator.savev.item;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class ScrollItemTest {
	@Test
	void itemsCanBeHeldAndHaveNoAction(@TempDir Path game) throws Exception {
		String[] ids = { "scroll", "engine", "ender_scissors", "maid_chestplate", "maid_leggings" };
		// Two lines per item: hold it, then use it.
		String[] lines = new String[ids.length * 2];
		for (int i = 0; i < ids.length; i++) {
			lines[2 * i] = "hold savev:" + ids[i];
			lines[2 * i + 1] = "use";
		}
		String out = GameRun.play(game, lines);
		// After the first echoed line only the echoes follow: no error, chat, screen or sound.
		String played = out.substring(out.indexOf("> hold savev:scroll"));
		// Every line after the first hold must be an echo, so any error, chat, screen or sound
		// line fails.
		for (String line : played.split("\n"))
			assertTrue(line.startsWith("> "), out);
		// Shows the last item was reached, so the run did not stop early.
		assertTrue(played.contains("> hold savev:maid_leggings\n> use"), out);
	}
}
