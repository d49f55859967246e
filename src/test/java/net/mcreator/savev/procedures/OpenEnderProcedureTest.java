/*
 * Checks that right-clicking a spawned Rika mob opens the Ender Chest screen, while right-clicking
 * a chicken opens nothing.
 */
package net.mcreator.savev.procedures;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class OpenEnderProcedureTest {
	@Test
	void rightClickingRikaOpensTheEnderChest(@TempDir Path game) throws Exception {
		String out = GameRun.play(game, "esc", "spawn minecraft:chicken", "interact 3", "spawn jujutsucraft:rika_2", "interact 4");
		// Nothing is printed between the chicken click and the next command.
		assertTrue(out.contains("> interact 3\n> spawn"), out);
		assertTrue(out.contains("> interact 4\n[screen opened] Ender Chest"), out);
	}
}
