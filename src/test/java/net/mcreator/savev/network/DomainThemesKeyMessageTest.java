/*
 * Checks domain themes: the key opens a screen listing the .ogg files in the themes folder, and
 * while the domain_expansion effect lasts each listed theme plays on loop, stopping when the
 * effect ends. The second test puts a file that is no Ogg stream among the themes and counts the
 * process's open file descriptors across 40 ticks of failed loads.
 */
package net.mcreator.savev.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;
import net.mcreator.savev.client.DomainThemeManager;

class DomainThemesKeyMessageTest {
	// the host's audio stand-in only checks the Ogg header and counts bytes: two small fake .ogg files (told apart by size) stand for themes
	@Test
	void domainThemesKeyShowsTheThemesAndTheyPlayWhileTheDomainEffectLasts(@TempDir Path game) throws Exception {
		Path themes = Files.createDirectories(game.resolve("mods/savev_domain_themes"));
		Files.writeString(themes.resolve("alpha.ogg"), "OggS");
		Files.writeString(themes.resolve("beta.ogg"), "OggS123");
		// notes.txt lacks the .ogg ending, so it must be neither listed nor played; the two themes
		// differ in length, 4 and 7 bytes.
		Files.writeString(themes.resolve("notes.txt"), "not a theme");
		// The effect lasts 1 second: the first tick starts both themes, and by the end of the next
		// 25 ticks the effect is gone and both stop.
		String out = GameRun.play(game, "tick", "key domain_themes_key", "screen", "click 1", "click 2", "screen", "click 3",
				"/effect give @s jujutsucraft:domain_expansion 1", "tick", "tick 25");
		String[] part = out.split("> /effect");
		assertTrue(part[0].contains("[screen opened] Domain Themes\n> screen\n[screen] Domain Themes\n  [1] Open Folder\n  [2] Reload\n  [3] Close"), out);
		assertTrue(part[0].contains("  Themes folder:\n  " + themes + "\n") && part[0].contains("  Themes loaded: 2\n  alpha.ogg\n  beta.ogg\n"), out);
		assertTrue(part[0].contains("> click 1\n[open] " + themes + "\n") && part[0].contains("Status: Reloaded 2 theme file(s)."), out);
		assertFalse(part[0].contains("[sound]") || part[0].contains("notes.txt"), out);
		String[] tick = part[1].split("> tick");
		assertTrue(tick[1].contains("[sound] playing ogg stream (4 bytes), looping") && tick[1].contains("[sound] playing ogg stream (7 bytes), looping"), out);
		assertTrue(tick[2].contains("[sound] stopped ogg stream (4 bytes)") && tick[2].contains("[sound] stopped ogg stream (7 bytes)"), out);
	}

	@Test
	void aThemeThatIsNoOggStreamLeavesNoFileOpenAsItIsTriedEachTick(@TempDir Path game) throws Exception {
		GameRun.freshPlayer(game);
		Path broken = Files.createDirectories(DomainThemeManager.getThemesFolder()).resolve("broken.ogg");
		Files.writeString(broken, "not an ogg stream");
		try {
			GameRun.play("/effect give @s jujutsucraft:domain_expansion 5", "tick");
			// Counted after the first failed load; the next 40 ticks may add fewer than 20
			// descriptors, so one left open per tick fails the test.
			long open = openFiles();
			GameRun.play("tick 40");
			assertEquals("Failed to load broken.ogg.", DomainThemeManager.getStatusMessage());
			assertTrue(openFiles() < open + 20, "a file left open each tick");
		} finally {
			Files.delete(broken);
			GameRun.freshPlayer(game);
		}
	}

	private static long openFiles() throws Exception {
		try (var files = Files.list(Path.of("/proc/self/fd"))) {
			return files.count();
		}
	}
}
