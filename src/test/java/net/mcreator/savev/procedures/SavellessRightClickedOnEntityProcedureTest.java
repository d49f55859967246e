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
		String out = GameRun.play(game, "esc", "hold savev:savelless_spawn_egg", "useon minecraft:stone", "interact 3", "jjc PlayerCurseTechnique 1535", "interact 3");
		assertTrue(out.contains("[spawned] 3 savev:savelless"), out);
		assertTrue(out.contains("> interact 3\n[chat] ???:My identity is unimportant, my name is not known to this world, but if you desire power...\n"), out);
		// a King (technique 1535) is greeted as awaited
		assertTrue(out.contains("> interact 3\n[chat] ???:I see you have finally reached me...\n"), out);
	}
}
