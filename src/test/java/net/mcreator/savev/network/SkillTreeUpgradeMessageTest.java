/*
 * Tests the Random Technique Buff node. The first roll is free and later ones cost 150 kill
 * points; rolls draw from techniques 3, 6, 7 and 40 and stop once all four are buffed; a
 * CTRollChoiceMessage applies a technique only while a roll is pending. The first two tests click
 * the node through the play script, and the third sends messages straight through the packet
 * handler.
 */
package net.mcreator.savev.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;
import net.mcreator.savev.SavevMod;
import net.minecraft.server.level.ServerPlayer;

class SkillTreeUpgradeMessageTest {
	// the Random Technique Buff node on the 427x240 skill tree screen
	private static final String ROLL_NODE = "mouse 262 132 0";

	@Test
	void randomCtRollIsFreeFirstThenCosts150AndTheRollScreenShowsTheReelAndResult(@TempDir Path game) throws Exception {
		// the report agreement opens 10 ticks after login: answer it so it does not cover the roll screen
		String out = GameRun.play(game, "tick 20", "click 1", "/savev addpoints 500", "key skill_tree_key", ROLL_NODE, "screen", "tick 100", "screen", "esc",
				"key skill_tree_key", "screen", ROLL_NODE, "tick 100", "screen", "key skill_tree_key", "screen");
		// The roll screen has an empty title, and its reel shows 3 - Cursed Speech first.
		assertTrue(out.contains("> " + ROLL_NODE + "\n[screen opened] \n> screen\n[screen] \n  3 - Cursed Speech"), out);
		List<String> rolled = new ArrayList<>();
		Matcher m = Pattern.compile("You received: .* \\(CT (\\d+)\\)").matcher(out);
		while (m.find())
			rolled.add(m.group(1));
		assertTrue(rolled.size() == 2 && List.of("3", "6", "7", "40").containsAll(rolled), out);
		assertNotEquals(rolled.get(0), rolled.get(1), out);
		assertTrue(out.contains("Cursed Technique rolled!") && out.contains("Technique applied"), out);
		// 500 is left after the free roll and 350 after the paid one.
		assertTrue(out.contains("Kill points: 500\n  Available: 500"), out);
		assertTrue(out.contains("Kill points: 350\n  Available: 350"), out);
	}

	@Test
	void rollWithAllFourRolledTakesNoPoints(@TempDir Path game) throws Exception {
		// 450 points pay for the free roll and three more at 150 each, leaving 0. With all four
		// buffed, the roll after adding 200 is refused and the 200 stays.
		String out = GameRun.play(game, "/savev addpoints 450", "key skill_tree_key", ROLL_NODE, "key skill_tree_key", ROLL_NODE, "key skill_tree_key", ROLL_NODE,
				"key skill_tree_key", ROLL_NODE, "/savev addpoints 200", "key skill_tree_key", ROLL_NODE, "screen", "data");
		assertTrue(out.contains("BuffedCTs:\"") && out.contains("[actionbar] No more techniques available to roll!"), out);
		assertTrue(out.contains("Kill points: 200") && out.contains("KillPoints:200.0d"), out);
	}

	@Test
	void aRolledTechniqueIsAcceptedOnlyWhileItsRollIsPending(@TempDir Path game) throws Exception {
		ServerPlayer player = GameRun.freshPlayer(game);
		GameRun.play("/gamerule fallBack false");
		GameRun.changeSavev(player, v -> v.BuffedCTs = "6");
		// This first choice comes before any roll, so nothing is pending and the technique stays
		// 0.
		SavevMod.PACKET_HANDLER.sendToServer(new CTRollChoiceMessage(true));
		assertEquals(0.0, GameRun.jjc(player).PlayerCurseTechnique, "no roll is pending");
		SavevMod.PACKET_HANDLER.sendToServer(new SkillTreeUpgradeMessage("buff_random_ct", false));
		assertEquals(0.0, GameRun.jjc(player).PlayerCurseTechnique, "with fallBack off the roll is only recorded");
		SavevMod.PACKET_HANDLER.sendToServer(new CTRollChoiceMessage(true));
		String[] buffed = GameRun.savev(player).BuffedCTs.split(";");
		// The accepted technique is the last ';'-separated entry that the roll appended to
		// BuffedCTs.
		assertEquals(Double.parseDouble(buffed[buffed.length - 1]), GameRun.jjc(player).PlayerCurseTechnique);
		GameRun.play("/gamerule fallBack true");
	}
}
