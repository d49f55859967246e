package net.mcreator.savev.procedures;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class CustomCTBookRightclickedProcedureTest {
	@Test
	void theCustomCtBookGivenAtFirstLoginMakesAShrineBloodArtUser(@TempDir Path game) throws Exception {
		// the book given at login is in the selected slot; a plain enchanted book is no CT book
		String out = GameRun.play(game, "data", "use", "data", "jjc PlayerCurseTechnique 0", "hold minecraft:enchanted_book", "use", "data");
		// The login book gives technique 100; the plain enchanted book leaves technique 0.
		String[] part = out.split("> use");
		assertTrue(part[0].contains("savev_custom_ct_book_given:1b") && part[0].contains("PlayerCurseTechnique:0.0d"), part[0]);
		assertTrue(part[1].contains("PlayerCurseTechnique:100.0d"), part[1]);
		assertTrue(part[2].contains("PlayerCurseTechnique:0.0d"), part[2]);
	}
}
