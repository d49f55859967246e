/*
 * Checks what survives the player being cloned. On death, the boosts and phase flags go back to
 * their defaults, while kill points, the bound skill, level and the curse technique stay. On the
 * End-exit respawn, the kill points and the purchase string carry over unchanged.
 */
package net.mcreator.savev.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;
import net.minecraft.server.level.ServerPlayer;

class PlayerCloneProcedureTest {
	@Test
	void deathResetsBoostsAndFlagsAndTheCloneKeepsBothModsVariables(@TempDir Path game) throws Exception {
		String out = GameRun.play(game, "/savev addpoints 7", "jjc PlayerCurseTechnique 6", "say I shall go by Light!", "tick", "key imbue_fists", "data",
				"die", "data");
		String[] part = out.split("> die");
		// With the sun bound and the fists imbued, the boost reads just under 1.3.
		assertTrue(part[0].contains("Imbuing:1b") && part[0].contains("Phase1Applied:1b") && part[0].contains("DMGBoost:1.29999"), part[0]);
		assertTrue(part[1].contains("DMGBoost:1.0d") && part[1].contains("ResBoost:1.0d") && part[1].contains("Imbuing:0b")
				&& part[1].contains("Phase1Applied:0b") && part[1].contains("BuffsApplied:0b") && part[1].contains("Drain_All:0.0d"), part[1]);
		assertTrue(part[1].contains("KillPoints:7.0d") && part[1].contains("Binded_SKill:3.0d") && part[1].contains("Level:0.15d")
				&& part[1].contains("PlayerCurseTechnique:6.0d"), part[1]);
	}

	@Test
	void aNonDeathCloneKeepsTheKillPointsAndPurchases(@TempDir Path game) throws Exception {
		// The variables are set directly, not through commands, before the respawn.
		ServerPlayer player = GameRun.freshPlayer(game);
		GameRun.changeSavev(player, vars -> {
			vars.KillPoints = 120;
			vars.SkillTreePurchases = "|buff_random_ct|ce_move_discount@2";
		});
		// leaving the End through its exit portal: the game's respawn that keeps everything
		GameRun.onServer(() -> player.f_8924_.m_6846_().m_11236_(player, true));
		// The player is looked up again because the respawn replaces the object; the next line
		// proves that it did.
		ServerPlayer back = GameRun.inProcess(game).player();
		assertTrue(back != player);
		assertEquals(120, GameRun.savev(back).KillPoints);
		assertEquals("|buff_random_ct|ce_move_discount@2", GameRun.savev(back).SkillTreePurchases);
	}
}
