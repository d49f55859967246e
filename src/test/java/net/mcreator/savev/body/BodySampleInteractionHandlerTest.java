/*
 * Plays the in-process game line by line through the body-sample flow and checks its echoed text.
 * Right-clicking a Gojo mob with Hard Mode on and enough strength opens the Body Sample screen,
 * whose buttons are clicked by label. Each refused sample is checked by the action-bar line that
 * follows its interact. The last test reads the new body's name back and compares how two newly
 * spawned mobs answer after the player is handed to them.
 */
package net.mcreator.savev.body;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

/** DNA samples from a right-clicked mob, the body-sample screen's buttons, the new body's name and friendly mobs. */
class BodySampleInteractionHandlerTest {
	@Test
	void dnaSampleScreenButtonsWork(@TempDir Path game) throws Exception {
		ServerPlayer player = BodyGame.player(game);
		int gojo = BodyGame.spawn("jujutsucraft:gojo_satoru");
		// Strength amplifier 4 is used because the refusal test shows amplifier 3 reading as STR
		// 4.0, below the 5.0 needed.
		String out = GameRun.play("/gamerule hardMode true", "/effect give @s minecraft:strength 1000 4", "tick", "interact " + gojo);
		assertTrue(out.contains("[screen opened] Body Sample"), out);
		// Variables: every available sample's variables in chat, the player's own body first
		out = BodyGame.click("Variables");
		// Sample 1 is always the player's own body and the pending Gojo sample follows as Sample
		// 2.
		assertTrue(out.contains("[chat] Sample 1: Dev") && out.contains("[chat] Sample 2: Gojo"), out);
		assertTrue(out.contains("[chat]   sourceId=jujutsucraft:gojo_satoru strength=29 cursePowerMax=4000.0"), out);
		// Samples: the browser opens with the first source selected and its samples listed
		assertTrue(BodyGame.click("Samples").contains("[screen opened] Body Samples"));
		out = GameRun.play("screen");
		// Exact text with two-space indents: the source list (Dev, Gojo), then the selected
		// source's sample with its technique, strength, energy and race lines.
		assertTrue(out.contains("  Dev\n  Gojo\n  Sample 1\n  CT1 0 | CT2 0\n  S5 CE 0.0 Human\n"), out);
		// Reroll (Best Friends: "Dev" has it) rolls the preview again and reopens the screen; Discard drops the sample
		GameRun.play("esc", "tick", "interact " + gojo);
		assertTrue(BodyGame.click("Reroll").contains("[screen opened] Body Sample"));
		assertTrue(BodyGame.click("Discard").contains("[screen closed]"));
		// Joining both fields lets one assertion prove that Discard left each of them an empty
		// string.
		assertEquals("", GameRun.savev(player).PendingBodySample + GameRun.savev(player).PendingGeneratedBody);
		// Initiate with a name
		out = BodyGame.newBodyFromGojo("Kenji");
		// The newline between the chat line and the close shows the screen closes straight after
		// the message.
		assertTrue(out.contains("[chat] New body initiated as Kenji.\n[screen closed]"), out);
	}

	@Test
	void sampleRefusedWithTheReason(@TempDir Path game) throws Exception {
		// Entity 3 is the chicken and 4 the item frame in spawn order; the chicken is tried with
		// Hard Mode off, then at STR 0, then at amplifier 3, then the item frame, then the chicken
		// at amplifier 4.
		String out = GameRun.play(game, "esc", "tick", "spawn minecraft:chicken", "interact 3", "/gamerule hardMode true", "tick", "interact 3",
				"/effect give @s minecraft:strength 1000 3", "tick", "interact 3", "spawn minecraft:item_frame", "tick", "interact 4",
				"/effect give @s minecraft:strength 1000 4", "tick", "interact 3");
		assertTrue(out.contains("> interact 3\n[actionbar] Hard Mode is disabled.\n"), out);
		// The target's own STR prints as 0.0 for a chicken; the 5.0 minimum is the same in both
		// refusals.
		assertTrue(out.contains("> interact 3\n[actionbar] Your STR is 0.0, target STR is 0.0. You need at least 5.0.\n"), out);
		assertTrue(out.contains("> interact 3\n[actionbar] Your STR is 4.0, target STR is 0.0. You need at least 5.0.\n"), out);
		assertTrue(out.contains("> interact 4\n[actionbar] That target cannot provide DNA samples.\n"), out);
		// endsWith proves the final interaction, on a chicken with no preset, opens the screen and
		// nothing follows it.
		assertTrue(out.endsWith("> interact 3\n[screen opened] Body Sample\n"), out);
	}

	@Test
	void newBodyNameShowsAndItsSourceMobsDoNotTarget(@TempDir Path game) throws Exception {
		ServerPlayer player = BodyGame.player(game);
		BodyGame.newBodyFromGojo("Kenji");
		// The body's name replaces "Dev" both in the name read through m_5446_ and in chat.
		assertEquals("Kenji", player.m_5446_().getString());
		assertTrue(GameRun.play("say hi").contains("[chat] <Kenji> hi"));
		// Gojo's source id is the one the new body records as friendly, as BodySampleLibraryTest
		// checks in FriendlyBodyMobIds.
		Mob otherGojo = (Mob) BodyGame.entity(player, BodyGame.spawn("jujutsucraft:gojo_satoru"));
		Mob chicken = (Mob) BodyGame.entity(player, BodyGame.spawn("minecraft:chicken"));
		// The player is handed to both mobs through m_6710_; the chicken is the control, so a null
		// from the Gojo mob shows a refusal and not a call that did nothing.
		GameRun.onServer(() -> {
			otherGojo.m_6710_(player);
			chicken.m_6710_(player);
		});
		assertNull(otherGojo.m_5448_());
		assertSame(player, chicken.m_5448_());
	}
}
