/*
 * Toggles the overlay on, presses Imbue Fists, toggles the overlay off, and reads what the overlay
 * draws between steps.
 */
package net.mcreator.savev.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class ShowOverlayMessageTest {
	// "screen" with no screen open prints what the in-game overlay draws; Imbue Fists takes 85 of the 100 stamina
	@Test
	void showOverlayKeyTogglesTheStaminaBarWithOneLitSegmentPer20Stamina(@TempDir Path game) throws Exception {
		String out = GameRun.play(game, "esc", "screen", "key show_overlay", "screen", "key imbue_fists", "screen", "key show_overlay", "screen");
		String[] overlay = out.split("> screen\n");
		assertFalse(overlay[1].contains("stamina_bar"), out);
		assertTrue(overlay[2].startsWith("[overlay]\n  image savev:textures/screens/stamina_bar.png"), out);
		// Full stamina of 100 at 20 a segment lights 5. The -1 limit keeps trailing empty pieces,
		// so pieces minus one counts every image.
		assertEquals(5, overlay[2].split("stamina_segment.png", -1).length - 1, out);
		// After Imbue Fists 15 stamina remains, which is under one segment's 20, so the bar is
		// drawn with none lit.
		assertTrue(overlay[3].contains("stamina_bar.png") && !overlay[3].contains("stamina_segment.png"), out);
		assertFalse(overlay[4].contains("stamina_bar"), out);
	}
}
