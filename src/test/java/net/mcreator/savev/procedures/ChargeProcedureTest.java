package net.mcreator.savev.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.level.ServerPlayer;

class ChargeProcedureTest {
	@Test
	void staminaRegeneratesEachTickAndAtZeroTheBoostsSwitchOff(@TempDir Path dir) throws Exception {
		ServerPlayer player = InGame.player(dir);
		InGame.onServer(() -> {
			InGame.savev(player).Stamina = 50;
			InGame.savev(player).Level = 2;
		});
		InGame.play(dir, "tick 10");
		// a tenth of Level a tick
		assertEquals(52.0, InGame.savev(player).Stamina, 1e-9);

		InGame.onServer(() -> {
			InGame.savev(player).Stamina = 0;
			InGame.savev(player).Level = 0;
			InGame.savev(player).Boosting = true;
			InGame.savev(player).Harden = true;
			InGame.savev(player).Imbuing = true;
			InGame.savev(player).ResBoost = 1.1;
			InGame.jjc(player).PlayerLevel = 5;
		});
		InGame.play(dir, "tick 21");
		assertFalse(InGame.savev(player).Boosting || InGame.savev(player).Harden || InGame.savev(player).Imbuing);
		assertEquals(1.0, InGame.savev(player).ResBoost, 1e-9);
		assertEquals(0.0, InGame.jjc(player).PlayerLevel, 1e-9);
		assertEquals(0.0, InGame.savev(player).Stamina, 1e-9);
	}
}
