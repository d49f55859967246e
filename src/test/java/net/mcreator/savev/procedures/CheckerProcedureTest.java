/*
 * Checks King's evolution. With technique 1535, advancements raise Evolution; at 4 the artifact
 * question is asked in chat and a Yes or No moves it on; at 12 the player gets PlayerCursePower 1
 * and an effect. It also checks that another technique does not evolve, that only a capitalised
 * Yes or No answers, and that QuestionVariant's parity chooses ActualQuestion. The tests share one
 * static game folder and set the values they depend on.
 */
package net.mcreator.savev.procedures;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.fml.loading.GameLauncher;

// Nothing in this version sets Evolution to 1 (the start of King's evolution) or QuestionVariant: the tests set them.
class CheckerProcedureTest {
	@TempDir
	static Path game;

	@Test
	void kingEvolvesByAdvancementsAsksAtTierFourAndGetsTheArtifactAtTwelve() throws Exception {
		GameLauncher launcher = GameRun.inProcess(game);
		GameRun.changeSavev(launcher.player(), v -> v.Evolution = 1);
		// CE starts at 0, so the later 1.0 can only come from the artifact step. The three
		// advancements lift Evolution from 1 to 4 and bring the question.
		String out = GameRun.play(launcher, "jjc PlayerCurseTechnique 1535", "jjc PlayerCursePower 0", "tick 2", "data",
				"/advancement grant @s only jujutsucraft:sorcerer_grade_3", "/advancement grant @s only jujutsucraft:sorcerer_grade_1",
				"/advancement grant @s only jujutsucraft:reverse_cursed_technique_2", "tick 3", "data", "say Yes", "data", "tick 4", "data");
		// step[2] holds Evolution 4 and the reply to Yes, step[3] holds Evolution 12, and step[4]
		// holds the CE that the artifact step left.
		String[] step = out.split("> data");
		assertTrue(step[1].contains("Evolution:1.0d"), step[1]);
		assertTrue(step[1].contains("[chat] Do you want to trade your technique for an artifact out of human reach?"), step[1]);
		assertTrue(step[2].contains("Evolution:4.0d"), step[2]);
		assertTrue(step[2].contains("[chat] Your wish..is yours to keep."), step[2]);
		assertTrue(step[3].contains("Evolution:12.0d"), step[3]);
		assertTrue(step[4].contains("PlayerCursePower:1.0d"), step[4]);
		assertTrue(launcher.player().m_21023_(MobEffects.f_19605_), out);
	}

	@Test
	void onlyKingEvolvesAndOnlyYesOrNoAtTierFourAnswers() throws Exception {
		GameLauncher launcher = GameRun.inProcess(game);
		GameRun.changeSavev(launcher.player(), v -> v.Evolution = 1);
		String out = GameRun.play(launcher, "/advancement grant @s only jujutsucraft:sorcerer_grade_3", "jjc PlayerCurseTechnique 1", "tick 2", "data");
		assertTrue(out.contains("Evolution:1.0d"), out);

		GameRun.changeSavev(launcher.player(), v -> v.Evolution = 4);
		// Lower-case yes gets no reply. No takes Evolution from 4 to 6, where a later Yes is no
		// longer answered.
		out = GameRun.play(launcher, "jjc PlayerCurseTechnique 1535", "say yes", "data", "say No", "data", "say Yes", "data");
		String[] step = out.split("> data");
		assertFalse(step[0].contains("Your wish"), out);
		assertTrue(step[1].contains("Evolution:4.0d") && step[1].contains("[chat] Your wish..is yours to keep."), step[1]);
		assertTrue(step[2].contains("Evolution:6.0d") && !step[2].contains("Your wish"), step[2]);
		assertTrue(step[3].contains("Evolution:6.0d"), step[3]);
	}

	@Test
	void theQuestionFollowsTheVariantsParity() throws Exception {
		GameLauncher launcher = GameRun.inProcess(game);
		GameRun.changeSavev(launcher.player(), v -> v.QuestionVariant = 3);
		// Odd 3 picks the Top 5 question, and even 2 picks the Top 1 question.
		String odd = GameRun.play(launcher, "tick", "data");
		GameRun.changeSavev(launcher.player(), v -> v.QuestionVariant = 2);
		String even = GameRun.play(launcher, "tick", "data");
		assertTrue(odd.contains("ActualQuestion:\"Top 5 in JJK(No Modulo)\""), odd);
		assertTrue(even.contains("ActualQuestion:\"Who's Top 1 in JJK, including Modulo\""), even);
	}
}
