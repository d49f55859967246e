/*
 * Adds kill points twice with /savev addpoints and checks each running total in the action bar and
 * the stored value.
 */
package net.mcreator.savev.command;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class SavevAddPointsCommandTest {
	@Test
	void addpointsAddsKillPointsAndSaysSoInTheActionBar(@TempDir Path game) throws Exception {
		// Totals add up: 500 then 500 + 25 = 525, shown in the data dump as the double "525.0d".
		String out = GameRun.play(game, "/savev addpoints 500", "/savev addpoints 25", "data");
		assertTrue(out.contains("[actionbar] +500 kill points (total: 500)."), out);
		assertTrue(out.contains("[actionbar] +25 kill points (total: 525)."), out);
		assertTrue(out.contains("KillPoints:525.0d"), out);
	}
}
