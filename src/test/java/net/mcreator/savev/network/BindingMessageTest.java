/*
 * Plays one scripted session and checks the binding key three ways: sneaking opens the binding
 * pages, with AT bound a press toggles UsingAT, and with output bound each press raises cnt6. The
 * transcript is cut at each sneak command, so every block holds one mode.
 */
package net.mcreator.savev.network;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class BindingMessageTest {
	@Test
	void bindingKeyOpensTheBindingPagesWhenSneakingElseUsesWhatIsBound(@TempDir Path game) throws Exception {
		String out = GameRun.play(game, "esc", "key binding", "sneak", "key binding", "screen", "click 2", "screen", "click 2", "click 2", "click 1",
				// AT bound: not sneaking, the key toggles AT, but not while the cooldown effect lasts
				"sneak", "key binding", "data", "key binding", "data", "/effect give @s savev:cooldown 5", "key binding", "data",
				// output bound: each press ramps cnt6 by outputSpeed for twice the technique's cost in CE, up to maxOutput
				"sneak", "key binding", "click 1", "sneak", "jjc PlayerSelectCurseTechniqueCost 10", "jjc PlayerCursePower 25", "key binding",
				"/gamerule maxOutput 1", "jjc PlayerCursePower 100", "key binding", "/gamerule maxOutput 10", "jjc PlayerCursePower 19", "key binding", "data");
		String[] part = out.split("> sneak\n");
		assertFalse(part[0].contains("[screen opened] Test") || part[0].contains("[chat]"), out);
		assertTrue(part[1].contains("> key binding\n[screen opened] Test\n> screen\n[screen] Test\n  [1] Bind\n  [2] Next"), out);
		assertTrue(part[1].contains("> click 2\n[screen opened] AT\n> screen\n[screen] AT\n  [1] Bind\n  [2] Previous"), out);
		assertTrue(part[1].contains("> click 2\n[screen opened] Test\n> click 2\n[screen opened] AT\n> click 1\n[screen closed]"), out);
		// at[1] follows the press that turns AT on, at[2] the press that turns it off, and at[3]
		// the press made under the cooldown effect.
		String[] at = part[2].split("> data\n");
		assertTrue(at[1].contains("Binded_SKill:2.0d") && at[1].contains("UsingAT:1b"), out);
		assertTrue(at[2].contains("UsingAT:0b") && at[3].contains("UsingAT:0b"), out);
		// 25 CE covers twice the cost of 10, so the first press lifts cnt6 to 1.0. maxOutput 1
		// holds back the second press, and 19 CE, being under 20, holds back the third, so 2.0
		// never prints and the 19 CE stays.
		assertTrue(part[4].contains("> key binding\n[chat] 1.0\n"), out);
		assertFalse(part[4].contains("[chat] 2.0"), out);
		assertTrue(part[4].contains("Binded_SKill:1.0d") && part[4].contains("cnt6:1.0d") && part[4].contains("PlayerCursePower:19.0d"), out);
	}
}
