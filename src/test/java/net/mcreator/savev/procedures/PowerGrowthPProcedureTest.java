/*
 * Checks power growth from technique use under the game rules. With growth on, x set, mastery mode
 * on and the special-grade advancement granted, technique uses turn into bonus power, player level
 * and a cursed-energy maximum, each with a cap. Nothing grows when a rule or the advancement is
 * missing.
 */
package net.mcreator.savev.procedures;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;

class PowerGrowthPProcedureTest {
	@Test
	void techniqueUseGrowsPowerAndCursedEnergyWhenTheirRulesAreOn(@TempDir Path game) throws Exception {
		String out = GameRun.play(game, "/gamerule powerGrowth true", "/gamerule x 10", "/gamerule cEMasteryMode true",
				"/advancement grant @s only jujutsucraft:sorcerer_grade_special", "jjc PlayerTechniqueUsedNumber 50", "tick 2", "data");
		// 50 uses with x at 10 yield +5 here.
		assertTrue(out.contains("[actionbar] \u00A76+5 Power"), out);
		assertTrue(out.contains("BonusPower:5.0d") && out.contains("PlayerLevel:5.0d"), out);
		assertTrue(out.contains("PlayerCursePowerMAX:200.0d"), out);
	}

	@Test
	void growthStopsAtMaximumPowerAndMaximumCE(@TempDir Path game) throws Exception {
		String out = GameRun.play(game, "/gamerule powerGrowth true", "/gamerule x 10", "/gamerule cEMasteryMode true", "/gamerule maximumCE 150",
				"/advancement grant @s only jujutsucraft:sorcerer_grade_special", "jjc PlayerLevel 31", "jjc PlayerTechniqueUsedNumber 100", "tick", "data");
		// 100 uses would give twice the first test's 5, but from level 31 only 3 are added before
		// the maximum power is reached.
		assertTrue(out.contains("[actionbar] \u00A76+3 Power") && out.contains("BonusPower:3.0d"), out);
		// The maximumCE rule lowers the 200 of the first test to 150.
		assertTrue(out.contains("PlayerCursePowerMAX:150.0d"), out);
	}

	@Test
	void noGrowthWithoutTheRulesOrTheSpecialGrade(@TempDir Path game) throws Exception {
		// The first half lacks mastery mode and the advancement; the second half has the
		// advancement but turns growth off.
		String out = GameRun.play(game, "/gamerule powerGrowth true", "/gamerule x 10", "jjc PlayerTechniqueUsedNumber 50", "tick", "data",
				"/gamerule powerGrowth false", "/advancement grant @s only jujutsucraft:sorcerer_grade_special", "tick", "data");
		assertFalse(out.contains("Power\n"), out);
		assertTrue(out.contains("BonusPower:0.0d") && !out.contains("BonusPower:5"), out);
		assertTrue(out.contains("PlayerCursePowerMAX:0.0d") && !out.contains("PlayerCursePowerMAX:200"), out);
	}
}
