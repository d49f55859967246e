/*
 * Calls mixin handler methods directly by name through MixinCall.call, passing the player's level,
 * position, the player and a callback. When a sure-hit move is picked for the player's current
 * technique the domain handler cancels; after 40 ticks and a second call, a hidden chicken tagged
 * DomainAttack appears aimed at the target. The tests check that caster's skill and damage
 * multiplier, that the expire handler removes the start tick, and that nothing is cancelled when
 * no move is picked or it was picked for another technique.
 */
package net.mcreator.savev.mixins;

import static net.mcreator.savev.GameRun.*;
import static net.mcreator.savev.mixins.MixinCall.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.mcreator.savev.domain.CustomDomainSureHitProcedure;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Chicken;

/** During the player's domain a picked sure-hit move hits targets; Shrine Blood Art's through its executor. */
class CustomDomainSureHitDomainActiveMixinTest {
	/**
	 * Static, so all tests in the class share one folder; each makes its own fresh player there.
	 */
	@TempDir
	static Path game;

	@Test
	void pickedSureHitMoveHitsTargetsDuringTheDomain() throws Exception {
		ServerPlayer p = freshPlayer(game);
		Chicken target = chicken(p);
		Chicken caster = sureHitCasterAt(p, target, 2, 5);
		// Technique 2 with skill 5 gives the caster skill 205.
		assertEquals(205, caster.getPersistentData().m_128459_("skill"));
		assertEquals(0.35, caster.getPersistentData().m_128459_(CustomDomainSureHitProcedure.DAMAGE_MULTIPLIER_TAG));
		// The expire handler is called at 0, 0, 0; only its effect on the player's data is
		// checked.
		call(CustomDomainSureHitExpireMixin.class, "savev$clearCustomSureHitRuntime", p.m_9236_(), 0.0, 0.0, 0.0, p, ci());
		assertFalse(p.getPersistentData().m_128441_("savevCustomSureHitStartTick"), "the domain's end restarts the startup delay");
	}

	@Test
	void shrineBloodArtSureHitRunsThroughItsExecutor() throws Exception {
		ServerPlayer p = freshPlayer(game);
		Chicken target = chicken(p);
		// Technique 100 with skill 17 is Shrine Blood Art's pick.
		Chicken caster = sureHitCasterAt(p, target, 100, 17);
		// 105 instead of the picked 17 shows the move went through the executor.
		assertEquals(105, caster.getPersistentData().m_128459_("skill"), "the executor's Dismantle");
	}

	@Test
	void withNothingPickedOrAnotherTechniqueJujutsuCraftsOwnSureHitRuns() throws Exception {
		ServerPlayer p = freshPlayer(game);
		jjc(p).PlayerCurseTechnique = 2;
		savev(p).CanChangeSureHit = true;
		// CanChangeSureHit is on but no technique or skill is picked.
		assertFalse(domainTick(p).isCancelled(), "nothing picked");
		// The pick is for technique 6 while the player has technique 2.
		savev(p).SelectedDomainSureHitTechnique = 6;
		savev(p).SelectedDomainSureHitSkill = 5;
		assertFalse(domainTick(p).isCancelled(), "picked for another technique");
	}

	/** Picks the move, runs the domain's ticks until the first release, and returns the hidden caster aimed at target. */
	private static Chicken sureHitCasterAt(ServerPlayer p, Chicken target, int technique, int skill) throws Exception {
		jjc(p).PlayerCurseTechnique = technique;
		savev(p).CanChangeSureHit = true;
		savev(p).SelectedDomainSureHitTechnique = technique;
		savev(p).SelectedDomainSureHitSkill = skill;
		// A base cost is set so the pick is complete before the first call.
		savev(p).SelectedDomainSureHitBaseCost = 100;
		// The first call cancels JujutsuCraft's own sure hit and starts the delay.
		assertTrue(domainTick(p).isCancelled());
		// Forty ticks pass before the second call, which must cancel too.
		play("tick 40");
		assertTrue(domainTick(p).isCancelled());
		// One more tick lets the caster appear and take its target.
		play("tick");
		// The caster is the one chicken that is not the target and carries the DomainAttack flag;
		// orElseThrow fails the test if none was spawned.
		Chicken caster = (Chicken) p.m_9236_().entities().stream()
				.filter(e -> e instanceof Chicken c && c != target && c.getPersistentData().m_128471_("DomainAttack")).findFirst().orElseThrow();
		assertSame(target, caster.m_5448_());
		return caster;
	}

	/**
	 * A new callback each time, so isCancelled reports only this call.
	 */
	private static CallbackInfo domainTick(ServerPlayer p) {
		CallbackInfo ci = ci();
		call(CustomDomainSureHitDomainActiveMixin.class, "savev$replaceDefaultSureHit", p.m_9236_(), p.m_20185_(), p.m_20186_(), p.m_20189_(), p, ci);
		return ci;
	}
}
