/*
 * Covers the changes each rolled technique brings: 3 shortens cooldowns and Cursed Speech recoil,
 * 6 unlocks Ten Shadows moves, and 40 adds Nanami's ratio attack and Kaichi's sneak casts. The
 * rolls live in the semicolon-separated BuffedCTs string, and each test sets it before calling the
 * handlers in the order the woven procedure would. Handlers that use this go through merged with
 * the target class as their first parameter.
 */
package net.mcreator.savev.mixins;

import static net.mcreator.savev.GameRun.*;
import static net.mcreator.savev.mixins.MixinCall.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** What a rolled CT (3, 6, 40) changes in JujutsuCraft. */
class RolledTechniqueMixinsTest {
	@TempDir
	static Path game;
	/**
	 * Fetched once in start, after freshPlayer has brought up the game.
	 */
	static MobEffect COOLDOWN;

	@BeforeAll
	static void start() throws Exception {
		freshPlayer(game);
		COOLDOWN = JujutsucraftModMobEffects.COOLDOWN_TIME.get();
	}

	@Test
	void ct3CutsCooldownsToAFifth() throws Exception {
		ServerPlayer p = freshPlayer(game);
		Method addEffectHead = merged(CooldownTimeBuffedMixin.class, "savev$reduceBuffedCooldown", LivingEntity.class);
		savev(p).BuffedCTs = "6";
		// BuffedCTs "6" has no 3, so a 100 tick cooldown stays 100.
		assertEquals(100, ((MobEffectInstance) addEffectHead.invoke(null, p, new MobEffectInstance(COOLDOWN, 100))).m_19557_());
		savev(p).BuffedCTs = "6;3";
		// With 3 in the list the cooldown is cut to a fifth: 100 / 5 = 20.
		assertEquals(20, ((MobEffectInstance) addEffectHead.invoke(null, p, new MobEffectInstance(COOLDOWN, 100))).m_19557_());
		// A different effect keeps its full 100 ticks even with 3 rolled.
		assertEquals(100, ((MobEffectInstance) addEffectHead.invoke(null, p, new MobEffectInstance(MobEffects.f_19613_, 100))).m_19557_());
	}

	@Test
	void ct3ReducesCursedSpeechRecoil() throws Exception {
		ServerPlayer p = freshPlayer(game);
		savev(p).BuffedCTs = "3";
		p.m_7292_(new MobEffectInstance(COOLDOWN, 200));
		float health = p.m_21223_();
		// CursedSpeechProcedure.execute as woven: HEAD, its second removeEffect and its hurt redirected, its weakness, TAIL
		call(CursedSpeechRecoilMixin.class, "savev$checkNoRecoil", p.m_9236_(), p, ci());
		// Returning false keeps the redirected removeEffect from clearing the cooldown, which is
		// why it is still there below.
		assertFalse((boolean) call(CursedSpeechRecoilMixin.class, "savev$preventCooldownClear", p, COOLDOWN));
		// The 2.0 recoil damage is redirected here; the health check below shows only 0.6 was
		// taken.
		call(CursedSpeechRecoilMixin.class, "savev$reduceSelfDamage", p, p.m_269291_().m_269264_(), 2.0F);
		// This 100 tick effect is added before the TAIL handler, which cuts it to 30 ticks.
		p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100));
		call(CursedSpeechRecoilMixin.class, "savev$reduceRecoilEffects", p.m_9236_(), p, ci());
		assertTrue(p.m_21023_(COOLDOWN));
		assertEquals(health - 0.6F, p.m_21223_(), 0.001F);
		assertEquals(30, p.m_21124_(MobEffects.f_19613_).m_19557_());

		// With nothing rolled the same redirect returns true, so the cooldown clear goes ahead.
		savev(p).BuffedCTs = "";
		call(CursedSpeechRecoilMixin.class, "savev$checkNoRecoil", p.m_9236_(), p, ci());
		assertTrue((boolean) call(CursedSpeechRecoilMixin.class, "savev$preventCooldownClear", p, COOLDOWN));
	}

	@Test
	void ct6OpensEveryTenShadowsMove() throws Exception {
		ServerPlayer p = freshPlayer(game);
		savev(p).BuffedCTs = "6";
		CallbackInfoReturnable<Boolean> locked = cir(true), other = cir(true);
		// Technique 6 with move 12: the handler sets the returned value to false, which opens the
		// move.
		call(ChangeTechniqueTestProcedureMixin.class, "savev$unlockAllFushiguroSkills", p.m_9236_(), 0.0, 0.0, 0.0, p, 6.0, 12.0, locked);
		assertFalse(locked.getReturnValue());
		// Technique 7 is left alone: nothing is cancelled.
		call(ChangeTechniqueTestProcedureMixin.class, "savev$unlockAllFushiguroSkills", p.m_9236_(), 0.0, 0.0, 0.0, p, 7.0, 12.0, other);
		assertFalse(other.isCancelled());
	}

	@Test
	void ct40GivesNanamiTheAirAttack() throws Exception {
		ServerPlayer p = freshPlayer(game);
		ItemStack weapon = new ItemStack(JujutsucraftModItems.DEATH_PAINTING.get());
		jjc(p).PlayerCurseTechnique = 40;
		jjc(p).PlayerCursePower = 100;
		CallbackInfo notRolled = ci(), rolled = ci();
		// Technique 40 without the roll leaves the weapon's own procedure to run.
		call(WeaponNanamiRatioCT40Mixin.class, "savev$allowRatioForCT40", p.m_9236_(), p, weapon, notRolled);
		assertFalse(notRolled.isCancelled());
		savev(p).BuffedCTs = "40";
		call(WeaponNanamiRatioCT40Mixin.class, "savev$allowRatioForCT40", p.m_9236_(), p, weapon, rolled);
		assertTrue(rolled.isCancelled());
		// The rolled attack charges 25 cursed energy and puts the weapon item on cooldown for the
		// player.
		assertEquals(-25, jjc(p).PlayerCursePowerChange);
		assertTrue(p.m_36335_().m_41519_(weapon.m_41720_()));
	}

	@Test
	void ct40KaichiSneakCastsTwiceMore() throws Exception {
		ServerPlayer p = freshPlayer(game);
		savev(p).BuffedCTs = "40";
		jjc(p).PlayerSelectCurseTechniqueCost = 100;
		// skill 4005 is technique 40, move 5 in the technique × 100 + move form.
		p.getPersistentData().m_128347_("skill", 4005);
		kaichi(p);
		assertEquals(0, jjc(p).PlayerCursePowerChange, "not sneaking: JujutsuCraft's own cast only");
		p.m_20260_(true);
		kaichi(p);
		// Sneaking adds the two follow-up casts, charged 150 in all at once while no cooldown is
		// applied yet.
		assertEquals(-150, jjc(p).PlayerCursePowerChange);
		assertFalse(p.m_21023_(COOLDOWN));
		// The cooldown only appears after the second follow-up cast, 170 ticks on.
		play("tick 170");
		assertTrue(p.m_21023_(COOLDOWN), "the cooldown after the second follow-up cast");
	}

	private static void kaichi(ServerPlayer p) {
		// Begin and finish run as the HEAD and TAIL of the same cast.
		call(SkillKaichiShiftMixin.class, "savev$beginKaichiShift", p.m_9236_(), p, ci());
		call(SkillKaichiShiftMixin.class, "savev$finishKaichiShift", p.m_9236_(), p, ci());
	}
}
