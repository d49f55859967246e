/*
 * Sets stamina and Level on a fresh player and ticks. Stamina comes back according to Level each
 * tick, scaled by StaminaMultiplier, and at zero stamina the boosts switch off.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.GameRun;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.level.ServerPlayer;

class ChargeProcedureTest {
	@Test
	void staminaRegeneratesEachTickAndAtZeroTheBoostsSwitchOff(@TempDir Path dir) throws Exception {
		ServerPlayer player = GameRun.freshPlayer(dir);
		GameRun.onServer(() -> {
			GameRun.savev(player).Stamina = 50;
			GameRun.savev(player).Level = 2;
		});
		// Level 2 gives 0.2 a tick, so 10 ticks take stamina from 50 to 52.
		GameRun.play(GameRun.inProcess(dir), "tick 10");
		// a tenth of Level a tick
		assertEquals(52.0, GameRun.savev(player).Stamina, 1e-9);
		// the stamina multiplier scales what comes back, not what is there
		GameRun.onServer(() -> GameRun.savev(player).StaminaMultiplier = 2);
		// Doubled, 0.4 a tick takes stamina from 52 to 56.
		GameRun.play(GameRun.inProcess(dir), "tick 10");
		assertEquals(56.0, GameRun.savev(player).Stamina, 1e-9);

		GameRun.onServer(() -> {
			GameRun.savev(player).Stamina = 0;
			GameRun.savev(player).Level = 0;
			GameRun.savev(player).Boosting = true;
			GameRun.savev(player).Harden = true;
			GameRun.savev(player).Imbuing = true;
			GameRun.savev(player).ResBoost = 1.1;
			GameRun.jjc(player).PlayerLevel = 5;
		});
		// Level 0 regains nothing, so stamina stays at 0. Boosting, Harden and Imbuing turn off,
		// ResBoost falls back to 1.0 and PlayerLevel to 0.
		GameRun.play(GameRun.inProcess(dir), "tick 21");
		assertFalse(GameRun.savev(player).Boosting || GameRun.savev(player).Harden || GameRun.savev(player).Imbuing);
		assertEquals(1.0, GameRun.savev(player).ResBoost, 1e-9);
		assertEquals(0.0, GameRun.jjc(player).PlayerLevel, 1e-9);
		assertEquals(0.0, GameRun.savev(player).Stamina, 1e-9);
	}
}
