/*
 * Presses open_domain before and after granting savev:automatization and dumps the player's data
 * after each step.
 */
package net.mcreator.savev.network;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class OpenDomainMessageTest {
	// the key asks for savev:automatization (open_domain_for_all only widens the domain's range)
	@Test
	void openDomainKeyMarksTheDomainOpenAndStartsTechnique20OnTheNextTicks(@TempDir Path game) throws Exception {
		String out = GameRun.play(game, "key open_domain", "data", "/advancement grant @s only savev:automatization", "key open_domain", "data", "tick 4", "data",
				"/effect give @s jujutsucraft:domain_expansion 10", "tick 4", "data");
		// Each part opens with one dump: part[1] after the refused press, part[2] after the
		// allowed one, part[3] four ticks later with technique 20 fired, and part[4] four ticks
		// into the domain_expansion effect, when DomainOpen and AUTO_DOMAIN_TRIGGERED are back to
		// 0.
		String[] part = out.split("> data\n");
		assertTrue(part[0].contains("> key open_domain\n[chat] Can't use it now.\n") && !part[1].contains("DomainOpen:1b"), out);
		assertFalse(part[1].contains("Can't use it now.") || part[2].contains("PlayerSelectCurseTechnique:20.0d"), out);
		assertTrue(part[2].contains("DomainOpen:1b"), out);
		assertTrue(part[3].contains("PRESS_Z:1b") && part[3].contains("AUTO_DOMAIN_TRIGGERED:1b") && part[3].contains("PlayerSelectCurseTechnique:20.0d"), out);
		assertTrue(part[4].contains("DomainOpen:0b") && part[4].contains("AUTO_DOMAIN_TRIGGERED:0b"), out);
	}
}
