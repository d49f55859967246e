/*
 * Puts a player into the charge blast quiz by writing the mark, question number and timer into its
 * persistent data, then answers in chat or lets the timer run out. The tests share one static game
 * folder, so mark writes all three values afresh, on the server thread, before each quiz.
 */
package net.mcreator.savev.procedures;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.savev.GameRun;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.fml.loading.GameLauncher;

// Nothing in this version marks a player for the quiz (ChargeBlastProcedure is out of the build): the tests mark one.
class ChargeBlastAnswerCheckerTest {
	@TempDir
	static Path game;

	private static void mark(GameLauncher launcher, double question, int timer) {
		launcher.player().m_20194_().executeBlocking(() -> {
			launcher.player().m_21219_();
			CompoundTag data = launcher.player().getPersistentData();
			data.m_128379_("charge_blast_marked", true);
			data.m_128347_("charge_blast_question", question);
			data.m_128405_("charge_blast_timer", timer);
		});
	}

	private static boolean marked(GameLauncher launcher) {
		return launcher.player().getPersistentData().m_128471_("charge_blast_marked");
	}

	@Test
	void aMarkedPlayerAnswersTheChargeBlastQuizInChat() throws Exception {
		GameLauncher launcher = GameRun.inProcess(game);
		mark(launcher, 0, 200);
		String wrong = GameRun.play(launcher, "say gojo");
		// A wrong answer warns but keeps the mark, so the player may answer again.
		assertTrue(wrong.contains("[chat] \u00A7cWrong Answer!") && marked(launcher), wrong);
		String right = GameRun.play(launcher, "say Yuji Itadori, of course");
		assertTrue(right.contains("[chat] \u00A7aCorrect! You survived the Charge Blast."), right);
		assertFalse(marked(launcher), right);
	}

	@Test
	void theOddQuestionPunishesEachForgottenName() throws Exception {
		GameLauncher launcher = GameRun.inProcess(game);
		mark(launcher, 1, 200);
		// Question 1 wants Yuta and Kenjaku: leaving out each one applies its own effect,
		// COOLDOWN_TIME or UNSTABLE, and ends the quiz without killing.
		String out = GameRun.play(launcher, "say sukuna gojo kashimo");
		assertTrue(out.contains("Forgot Yuta! Cooldown Applied.") && out.contains("Forgot Kenjaku! Unstable Applied.") && !out.contains("YOU DIED"), out);
		assertTrue(launcher.player().m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get()) && launcher.player().m_21023_(JujutsucraftModMobEffects.UNSTABLE.get()), out);
		assertFalse(marked(launcher), out);

		mark(launcher, 3, 200);
		// Question 3 wants Sukuna, Gojo and Kashimo. With Sukuna left out, the player is told it
		// died, and the names that question 1 wanted are not checked.
		out = GameRun.play(launcher, "say yuta kenjaku gojo kashimo", "die");
		assertTrue(out.contains("[chat] Dev died") && out.contains("\u00A74Forgot Sukuna, Gojo, or Kashimo! YOU DIED."), out);
		assertFalse(out.contains("Forgot Yuta") || out.contains("Forgot Kenjaku"), out);
	}

	@Test
	void theTimerCountsDownAndRunsOutWithACooldown() throws Exception {
		GameLauncher launcher = GameRun.inProcess(game);
		// The timer counts ticks. With 40 left after one tick it shows 2s, with 20 left after 21
		// ticks it shows 1s, and after 41 ticks it ends with a cooldown instead of a 0s line.
		mark(launcher, 0, 41);
		String out = GameRun.play(launcher, "tick", "tick 20", "tick 20");
		String[] tick = out.split("> tick");
		assertTrue(tick[1].contains("Time remaining to answer: 2s") && tick[2].contains("Time remaining to answer: 1s"), out);
		assertTrue(tick[3].contains("\u00A74Time's Up! You failed to answer. Cooldown applied.") && !tick[3].contains("0s"), out);
		assertTrue(launcher.player().m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get()), out);
		assertFalse(marked(launcher), out);
	}
}
