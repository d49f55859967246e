/*
 * Checks the two Hard Mode blocks in the start-technique handler and how the technique-change key
 * steps past the blocked move. Each test turns hardMode on with a gamerule and off again at the
 * end, because the rule lives in the game folder that the tests share. The start and
 * changeTechnique helpers call one handler each with a fresh callback and return it, and printed()
 * output is searched for the actionbar message.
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
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.animal.Chicken;

/** Hard Mode blocks and skips Deep Concentration, and opening a domain near a stunned enemy. */
class HardModeStartCursedTechniqueMixinTest {
	@TempDir
	static Path game;

	@Test
	void hardModeBlocksAndSkipsDeepConcentration() throws Exception {
		ServerPlayer p = freshPlayer(game);
		play("/gamerule hardMode false");
		// Technique 21 with move 18 selected is the Deep Concentration case the rule must block.
		jjc(p).PlayerCurseTechnique = 21;
		jjc(p).PlayerSelectCurseTechnique = 18;
		// With the rule off the handler leaves the start alone.
		assertFalse(start(p).isCancelled(), "Hard Mode off");

		play("/gamerule hardMode true");
		assertTrue(start(p).isCancelled());
		String out = printed();
		assertTrue(out.contains("[actionbar] Deep Concentration is disabled in Hard Mode."), out);

		// the technique-change key: from 17 it lands on 18, which JujutsuCraft's own change steps past
		jjc(p).PlayerSelectCurseTechnique = 17;
		CallbackInfo change = changeTechnique(p);
		assertFalse(change.isCancelled());
		assertEquals(18, jjc(p).PlayerSelectCurseTechnique);
		// With noChangeTechnique set, the next press moves the selection from 18 on to 19.
		jjc(p).noChangeTechnique = true;
		changeTechnique(p);
		assertEquals(19, jjc(p).PlayerSelectCurseTechnique);
		// Reset so later tests in the shared folder do not start in Hard Mode.
		play("/gamerule hardMode false");
	}

	@Test
	void hardModeOpensNoDomainNearAStunnedEnemy() throws Exception {
		ServerPlayer p = freshPlayer(game);
		play("/gamerule hardMode true");
		jjc(p).PlayerCurseTechnique = 2;
		jjc(p).PlayerSelectCurseTechnique = 20;
		// DomainOpen is preset so the test can see the handler clear it when it blocks.
		p.getPersistentData().m_128379_("DomainOpen", true);
		Chicken enemy = chicken(p);
		// The chicken is not stunned yet, so the domain may open.
		assertFalse(start(p).isCancelled(), "no stunned enemy");

		enemy.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.STUN.get(), 100));
		assertTrue(start(p).isCancelled());
		// Blocking also clears DomainOpen, so the domain does not stay half open.
		assertFalse(p.getPersistentData().m_128471_("DomainOpen"));
		String out = printed();
		assertTrue(out.contains("[actionbar] Hard Mode blocks domain opening on stunned enemies."), out);
		play("/gamerule hardMode false");
	}

	private static CallbackInfo start(ServerPlayer p) {
		CallbackInfo ci = ci();
		call(HardModeStartCursedTechniqueMixin.class, "savev$blockHardModeTechniqueUses", p.m_9236_(), 0.0, 0.0, 0.0, p, ci);
		return ci;
	}

	private static CallbackInfo changeTechnique(ServerPlayer p) {
		CallbackInfo ci = ci();
		call(MixinKeyChangeTechniqueOnKeyPressedProcedureMixin.class, "onExecute", p.m_9236_(), 0.0, 0.0, 0.0, p, ci);
		return ci;
	}
}
