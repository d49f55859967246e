/*
 * Runs /reject against a Six Eyes body made from a Gojo sample and against a fresh player,
 * checking each action-bar reply. The tick before /mystats lets the body's refresh run, so the
 * test can prove Six Eyes stays gone from the trait line, the JujutsuCraft capability flag, both
 * persistent tag spellings and the effect. The last test walks through every refusal and then
 * shows that JujutsuCraft's flag alone is enough for a bare /reject to succeed.
 */
package net.mcreator.savev.command;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.savev.GameRun;
import net.mcreator.savev.body.BodyGame;
import net.minecraft.server.level.ServerPlayer;

/** /reject removes Six Eyes (trait, flags, effect) or says why not. */
class RejectCommandTest {
	@Test
	void rejectRemovesSixEyesFromASixEyesBody(@TempDir Path game) throws Exception {
		ServerPlayer player = BodyGame.player(game);
		// A body from Gojo starts with the trait "Best Friends, Six Eyes", as the next line
		// checks.
		BodyGame.newBodyFromGojo("Kenji");
		assertTrue(GameRun.play("/mystats").contains("[chat] Current Trait:Best Friends, Six Eyes\n"));
		String out = GameRun.play("/reject six eyes", "tick", "/mystats", "/reject");
		assertTrue(out.contains("> /reject six eyes\n[actionbar] Six Eyes has been rejected and removed.\n"), out);
		assertTrue(out.contains("[chat] Current Trait:Best Friends\n"), out);
		// nothing of Six Eyes is left, so the body's refresh did not give it back
		assertFalse(player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElseThrow(IllegalStateException::new).FlagSixEyes);
		// Both tag spellings are checked so neither can bring Six Eyes back.
		assertFalse(player.getPersistentData().m_128471_("FlagSixEyes") || player.getPersistentData().m_128471_("flag_six_eyes"));
		assertFalse(player.m_21023_(JujutsucraftModMobEffects.SIX_EYES.get()));
		// The second bare /reject finds nothing left and refuses.
		assertTrue(out.contains("> /reject\n[actionbar] You have no Six Eyes to reject.\n"), out);
	}

	@Test
	void rejectWithNoTraitNamedKeepsTheOtherTraits(@TempDir Path game) throws Exception {
		BodyGame.player(game);
		BodyGame.newBodyFromGojo("Kenji");
		// A bare /reject removes only Six Eyes, leaving Best Friends.
		String out = GameRun.play("/reject", "tick", "/mystats");
		assertTrue(out.contains("> /reject\n[actionbar] Six Eyes has been rejected and removed.\n"), out);
		assertTrue(out.contains("[chat] Current Trait:Best Friends\n"), out);
	}

	@Test
	void rejectRefusesWithTheReason(@TempDir Path game) throws Exception {
		// Order matters: four refusals with nothing set, then "jjc FlagSixEyes true" sets only
		// JujutsuCraft's flag before the two bare /reject lines.
		String out = GameRun.play(game, "/reject", "/reject rejection", "/reject perfect body", "/reject six eyes", "jjc FlagSixEyes true", "/reject", "/reject");
		assertTrue(out.contains("> /reject\n[actionbar] You have no Six Eyes to reject.\n"), out);
		assertTrue(out.contains("[actionbar] You have no active rejection to clear."), out);
		assertTrue(out.contains("[actionbar] Unknown trait to reject: \"perfect body\"."), out);
		// The named form refuses with "You do not have", unlike the bare form's "You have no".
		assertTrue(out.contains("> /reject six eyes\n[actionbar] You do not have Six Eyes to reject.\n"), out);
		// JujutsuCraft's flag alone counts as Six Eyes, and removing it sticks
		assertTrue(out.endsWith("> /reject\n[actionbar] Six Eyes has been rejected and removed.\n> /reject\n[actionbar] You have no Six Eyes to reject.\n"), out);
	}
}
