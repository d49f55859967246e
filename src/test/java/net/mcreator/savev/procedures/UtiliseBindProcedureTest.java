/*
 * Checks that a player whose soul is bound to a chicken raises the chicken's health to the same
 * fraction of its maximum as the player's own. This happens only within six blocks and only
 * upward. Both tests share one game directory, and each case spawns a fresh chicken.
 */
package net.mcreator.savev.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.savev.GameRun;
import net.mcreator.savev.network.SavevModVariables;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.GameLauncher;

// Nothing in this version binds a soul (BindSoulProcedure is not joined): the test sets SoulBinded.
class UtiliseBindProcedureTest {
	@TempDir
	static Path game;

	/** Spawns a chicken dx blocks away with the given health, binds the player's soul to it, and returns it. */
	private static LivingEntity binder(GameLauncher launcher, double dx, float health, float playerHealth) throws Exception {
		Matcher m = Pattern.compile("\\[spawned\\] (\\d+)").matcher(GameRun.play(launcher, "spawn minecraft:chicken"));
		m.find();
		LivingEntity chicken = (LivingEntity) launcher.player().m_284548_().m_6815_(Integer.parseInt(m.group(1)));
		// Position, both health values and the binding are written together in one blocking call,
		// before any tick runs.
		launcher.player().m_20194_().executeBlocking(() -> {
			chicken.m_6034_(launcher.player().m_20185_() + dx, launcher.player().m_20186_(), launcher.player().m_20189_());
			chicken.m_21153_(health);
			launcher.player().m_21153_(playerHealth);
			// SoulBinded holds the chicken's m_20149_ value.
			launcher.player().getCapability(SavevModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> v.SoulBinded = chicken.m_20149_());
		});
		return chicken;
	}

	@Test
	void aSoulBoundPlayerRaisesItsBindersHealthToItsOwnShare() throws Exception {
		GameLauncher launcher = GameRun.inProcess(game);
		LivingEntity chicken = binder(launcher, 2, 1, 15);
		String out = GameRun.play(launcher, "tick 4");
		// The player at 15 of 20 has a 0.75 share, and 0.75 of a chicken's maximum of 4 is 3.
		assertEquals(3.0F, chicken.m_21223_(), out);
	}

	@Test
	void noSharingFromALowerShareOrBeyondSixBlocks() throws Exception {
		GameLauncher launcher = GameRun.inProcess(game);
		LivingEntity healthier = binder(launcher, 2, 3, 10);
		String out = GameRun.play(launcher, "tick 4");
		// A chicken at 3 of 4 (0.75) beside a player at 10 of 20 (0.5) is not lowered.
		assertEquals(3.0F, healthier.m_21223_(), out);
		LivingEntity far = binder(launcher, 8, 1, 20);
		out = GameRun.play(launcher, "tick 4");
		// At 8 blocks, even a full-health player leaves the chicken at 1.
		assertEquals(1.0F, far.m_21223_(), out);
	}
}
