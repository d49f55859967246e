/*
 * Checks the creative tab lines the game prints at startup: savev's own tab with its five items in
 * order, and the spawn egg in the vanilla tab.
 */
package net.mcreator.savev.init;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class SavevModTabsTest {
	@Test
	void creativeTabsListTheModsItems(@TempDir Path game) throws Exception {
		// Playing no lines still prints the startup output that holds the tab listing.
		String out = GameRun.play(game);
		assertTrue(out.contains("[creative tab] savev:jjsnr \"JJSNR\": savev:maid_chestplate, savev:maid_leggings, savev:engine, savev:ender_scissors, savev:scroll\n"), out);
		assertTrue(out.contains("[creative tab] minecraft:spawn_eggs: savev:savelless_spawn_egg\n"), out);
	}
}
