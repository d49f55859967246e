/*
 * Checks the domain cooldown monitor in a game played in process. With the player's own domain
 * open and a chicken owning another domain 10 blocks off, a one-second cooldown effect is still
 * there, at its amplifier, after 60 ticks. With the owner 40 blocks off, the cooldown runs out.
 * Both tests share one game directory and the chicken helper below.
 */
package net.mcreator.savev.procedures;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.savev.GameRun;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.loading.GameLauncher;

// The host's /effect gives only players effects: the other domain's owner gets its effect here.
class DomainExpansionCooldownMonitorProcedureTest {
	/**
	 * Static, so JUnit makes one directory for the class and both tests play in the same game.
	 */
	@TempDir
	static Path game;

	/** Spawns a chicken with an open domain, dx blocks from the player, and returns its number. */
	private static String domainOwner(GameLauncher launcher, double dx) throws Exception {
		// The spawn command's output names the new entity as "[spawned] N", and the group captures
		// N.
		Matcher m = Pattern.compile("\\[spawned\\] (\\d+)").matcher(GameRun.play(launcher, "spawn minecraft:chicken"));
		assertTrue(m.find());
		launcher.player().m_20194_().executeBlocking(() -> {
			LivingEntity chicken = (LivingEntity) launcher.player().m_284548_().m_6815_(Integer.parseInt(m.group(1)));
			chicken.m_6034_(launcher.player().m_20185_() + dx, launcher.player().m_20186_(), launcher.player().m_20189_());
			// The effect lasts 2400 ticks at amplifier 0, far longer than the 60 ticks each test
			// plays.
			chicken.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 2400, 0));
			launcher.player().m_21219_();
		});
		return m.group(1);
	}

	private static boolean cooldown(GameLauncher launcher) {
		return launcher.player().m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
	}

	@Test
	void twoDomainsCloseTogetherKeepTheCooldownRunning() throws Exception {
		GameLauncher launcher = GameRun.inProcess(game);
		String chicken = domainOwner(launcher, 10);
		// One second is 20 ticks, so after "tick 60" the amplifier-2 cooldown is still there only
		// if it was kept up. The chicken is killed after the ticks, so its domain lasts through
		// them.
		String out = GameRun.play(launcher, "/effect give @s jujutsucraft:domain_expansion 60", "/effect give @s jujutsucraft:cooldown_time 1 2", "tick 60",
				"kill " + chicken);
		assertTrue(cooldown(launcher), out);
		assertTrue(launcher.player().m_21124_(JujutsucraftModMobEffects.COOLDOWN_TIME.get()).m_19564_() == 2, out);
	}

	@Test
	void theCooldownRunsOutWithoutTwoDomainsWithinRange() throws Exception {
		GameLauncher launcher = GameRun.inProcess(game);
		String far = domainOwner(launcher, 40);
		String out = GameRun.play(launcher, "/effect give @s jujutsucraft:domain_expansion 60", "/effect give @s jujutsucraft:cooldown_time 1", "tick 60",
				"kill " + far);
		assertFalse(cooldown(launcher), out);

		// This round gives only the cooldown, not the player's domain effect, and the cooldown
		// must lapse even with the owner 10 blocks away.
		String near = domainOwner(launcher, 10);
		out = GameRun.play(launcher, "/effect give @s jujutsucraft:cooldown_time 1", "tick 60", "kill " + near);
		assertFalse(cooldown(launcher), out);
	}
}
