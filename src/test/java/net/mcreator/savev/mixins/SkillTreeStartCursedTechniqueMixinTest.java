/*
 * Checks the skill-tree start handlers: physical moves charge their cost unless
 * ct_physical_zero_cost is bought, and the ct_separation final turns the shared cooldown into one
 * cooldown per move, keyed by technique and move. The start helper replays the woven procedure:
 * the cooldown block, the spend tracking, the effect JujutsuCraft would apply, then the TAIL
 * handler, and stops early when the first HEAD cancels.
 */
package net.mcreator.savev.mixins;

import static net.mcreator.savev.GameRun.*;
import static net.mcreator.savev.mixins.MixinCall.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.savev.skilltree.SkillTreeEffectHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/** Physical moves free or charged; with the ct_separation final each move keeps its own cooldown. */
class SkillTreeStartCursedTechniqueMixinTest {
	@TempDir
	static Path game;

	@Test
	void physicalMovesAreFreeWithZeroCostElseCharged() throws Exception {
		ServerPlayer p = freshPlayer(game);
		jjc(p).PhysicalAttack = true;
		jjc(p).PlayerSelectCurseTechniqueCost = 50;
		jjc(p).PlayerSelectCurseTechniqueCostOrgin = 50;
		jjc(p).PlayerCursePower = 100;
		// The started move costs 50 from 100, leaving 50.
		start(p, JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), 1);
		assertEquals(50, jjc(p).PlayerCursePower, "the move JujutsuCraft started without spending is charged");

		p.m_21195_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
		// Purchases are stored as a string with a leading bar before each entry.
		savev(p).SkillTreePurchases = "|ct_physical_zero_cost";
		start(p, JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), 1);
		// With the purchase the cost is zeroed and the cursed energy stays at 50.
		assertEquals(0, jjc(p).PlayerSelectCurseTechniqueCost);
		assertEquals(50, jjc(p).PlayerCursePower);
	}

	@Test
	void ctSeparationKeepsEachMovesOwnCooldown() throws Exception {
		ServerPlayer p = freshPlayer(game);
		MobEffect cooldown = JujutsucraftModMobEffects.COOLDOWN_TIME.get();
		jjc(p).PlayerCurseTechnique = 2;
		jjc(p).PlayerSelectCurseTechnique = 5;
		assertFalse(start(p, cooldown, 200).isCancelled());
		assertTrue(p.m_21023_(cooldown), "without the final the shared cooldown stays");
		p.m_21195_(cooldown);

		savev(p).SkillTreePurchases = "|ct_separation";
		// The final needs both the purchase and being set as the active final.
		savev(p).SkillTreeActiveFinal = "ct_separation";
		assertFalse(start(p, cooldown, 200).isCancelled());
		// Key "205" is technique 2 followed by move 5, holding the full 200 ticks.
		assertEquals(200, SkillTreeEffectHandler.getTechniqueCooldownTicksRemaining(p, "205"));
		assertTrue(p.m_21023_(cooldown), "the selected move shows its cooldown");

		jjc(p).PlayerSelectCurseTechnique = 6;
		play("tick");
		// After one tick with move 6 selected, the shared cooldown shown is cleared because move 6
		// has none.
		assertFalse(p.m_21023_(cooldown), "another move is free");
		assertFalse(start(p, null, 0).isCancelled());
		p.m_7292_(new MobEffectInstance(cooldown, 60)); // JujutsuCraft applies this move's cooldown a tick later
		play("tick");
		// Checked against 50 rather than 60 because ticks pass before it is read.
		assertTrue(SkillTreeEffectHandler.getTechniqueCooldownTicksRemaining(p, "206") > 50, "the late cooldown is bound to move 6");

		jjc(p).PlayerSelectCurseTechnique = 5;
		printed();
		// Returning to move 5 is blocked while its own cooldown runs.
		assertTrue(start(p, null, 0).isCancelled(), "move 5 is still cooling down");
		String out = printed();
		// 200 ticks are 10 seconds; with the ticks played since, the message says 9.
		assertTrue(out.contains("[actionbar] This move is on cooldown for 9 more seconds."), out);
		// The block shows move 5's remaining time again as the shared cooldown effect.
		assertTrue(p.m_21124_(cooldown).m_19557_() > 150);
	}

	/** StartCursedTechniqueProcedure.execute as woven: both HEADs, JujutsuCraft's start (an effect), TAIL. */
	private static CallbackInfo start(ServerPlayer p, MobEffect started, int ticks) {
		CallbackInfo ci = ci();
		call(SkillTreeStartCursedTechniqueMixin.class, "savev$blockSeparatedMoveCooldown", p.m_9236_(), 0.0, 0.0, 0.0, p, ci);
		// A cancel at the first HEAD stops the procedure, so the later handlers do not run.
		if (ci.isCancelled())
			return ci;
		call(SkillTreeStartCursedTechniqueMixin.class, "savev$trackPhysicalMoveSpend", p.m_9236_(), 0.0, 0.0, 0.0, p, ci);
		// null means JujutsuCraft started nothing that applies an effect.
		if (started != null)
			onServer(() -> p.m_7292_(new MobEffectInstance(started, ticks)));
		call(SkillTreeStartCursedTechniqueMixin.class, "savev$replaceSharedCooldown", p.m_9236_(), 0.0, 0.0, 0.0, p, ci);
		return ci;
	}
}
