package net.mcreator.savev.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class MeditationMessageTest {
	// an unregistered message would print an [error]; no procedure exists for it, so nothing else happens
	@Test
	void meditationKeyReachesTheServerAndChangesNothing(@TempDir Path game) throws Exception {
		String out = GameRun.play(game, "data", "key meditation", "data");
		String[] part = out.split("> key meditation\n");
		// Nothing is printed between the press and the next dump.
		assertTrue(part[1].startsWith("> data\n"), out);
		// The dump after the press must equal the last dump before it, character for character.
		assertEquals(part[0].substring(part[0].lastIndexOf("> data\n")), part[1], out);
	}
}
