/*
 * Drives five mixin handlers directly through MixinCall on an in-process game, each test putting a
 * player or a nearby chicken into a state, calling the handler with a fresh callback, and
 * asserting whether the callback was cancelled and what the handler changed. The @TempDir folder
 * is static, so every test shares one game folder and starts from its own freshPlayer(game). Tests
 * that depend on a gamerule set it with play before the handler call, and the green cannon test
 * runs capture, swap and clear in the order the woven procedure would.
 */
package net.mcreator.savev.mixins;

import static net.mcreator.savev.GameRun.*;
import static net.mcreator.savev.mixins.MixinCall.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.jujutsucraft.client.renderer.PureLoveCannonRenderer;
import net.mcreator.jujutsucraft.entity.PureLoveCannonEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModAttributes;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;

/** Canon clashes, the anti-domain gate, stun expiry, Death Painting blood, the green Pure Love Cannon. */
class DomainClashAndEffectMixinsTest {
	/**
	 * Static, so all tests in the class share one game folder; each test still asks freshPlayer
	 * for its own player in it.
	 */
	@TempDir
	static Path game;

	@Test
	void canonClashFailsTheWeakerDomainUnderTheRule() throws Exception {
		ServerPlayer p = freshPlayer(game);
		Chicken rival = chicken(p);
		// Both sides get the same cnt1 value, so the effect given to the player on the next lines
		// is the only difference between the two.
		p.getPersistentData().m_128347_("cnt1", 1);
		rival.getPersistentData().m_128347_("cnt1", 1);
		p.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, 2));
		play("/gamerule canonClashes false");
		// First call runs with the rule off; the rival must keep Failed false, showing the rule
		// alone turns the clash check on.
		call(DomainExpansionBattleProcedureMixin.class, "onDomainClash", p.m_9236_(), 0.0, 0.0, 0.0, p, ci());
		assertFalse(rival.getPersistentData().m_128471_("Failed"), "rule off");
		play("/gamerule canonClashes true");
		// Same call with the rule on: now the rival, which has no effect, is marked Failed and the
		// player is not.
		call(DomainExpansionBattleProcedureMixin.class, "onDomainClash", p.m_9236_(), 0.0, 0.0, 0.0, p, ci());
		assertTrue(rival.getPersistentData().m_128471_("Failed"));
		assertFalse(p.getPersistentData().m_128471_("Failed"));
	}

	@Test
	void antiDomainAtLeastAsStrongStopsTheSureHit() throws Exception {
		ServerPlayer p = freshPlayer(game);
		Chicken caster = chicken(p);
		// The chicken casts a domain at amplifier 2 while the player only has a simple domain at
		// amplifier 1.
		caster.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 100, 2));
		p.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.SIMPLE_DOMAIN.get(), 100, 1));
		// With no stored anti-domain strength the player's amplifier 1 is below the caster's 2, so
		// the sure hit goes through uncancelled.
		assertFalse(sureHit(caster, p).isCancelled(), "simple domain 1 is weaker than domain 2");
		// Raising the stored anti-domain strength to 1 is enough for the handler to cancel the
		// sure hit and return false.
		savev(p).JJSNRAntiDomainStrength = 1;
		CallbackInfoReturnable<Boolean> gated = sureHit(caster, p);
		assertTrue(gated.isCancelled());
		assertFalse(gated.getReturnValue());
	}

	@Test
	void stunExpiryReanimates() throws Exception {
		ServerPlayer p = freshPlayer(game);
		// A base of 7 is set so the final assertion proves the handler wrote its own value rather
		// than leaving the old one.
		p.m_21051_(JujutsucraftModAttributes.ANIMATION_1.get()).m_22100_(7);
		p.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.STUN.get(), 100));
		CallbackInfo stunned = ci(), expired = ci();
		// While STUN is still on the player the handler must not cancel anything.
		call(StunEffectExpiresMixin.class, "savev$alwaysRestoreAfterStun", p.m_9236_(), p, stunned);
		assertFalse(stunned.isCancelled());
		p.m_21195_(JujutsucraftModMobEffects.STUN.get());
		// Once STUN is removed the handler cancels and sets the ANIMATION_1 base to -49.
		call(StunEffectExpiresMixin.class, "savev$alwaysRestoreAfterStun", p.m_9236_(), p, expired);
		assertTrue(expired.isCancelled());
		assertEquals(-49, p.m_21051_(JujutsucraftModAttributes.ANIMATION_1.get()).m_22115_());
	}

	@Test
	void deathPaintingBloodBuffsShrineBloodArtUsers() throws Exception {
		ServerPlayer p = freshPlayer(game);
		p.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DEATH_PAINTING_BLOOD.get(), 200, 1));
		CallbackInfo other = ci(), user = ci();
		call(DeathPaintingBloodMobEffectMixin.class, "savev$handleShrineBloodArt", p, 1, other);
		assertFalse(other.isCancelled(), "not a Shrine Blood Art user");
		// Technique 100 is the Shrine Blood Art case; the same call that was ignored above must
		// now cancel and add both effects.
		jjc(p).PlayerCurseTechnique = 100;
		call(DeathPaintingBloodMobEffectMixin.class, "savev$handleShrineBloodArt", p, 1, user);
		assertTrue(user.isCancelled());
		assertTrue(p.m_21023_(MobEffects.f_19596_) && p.m_21023_(MobEffects.f_19611_));
	}

	@Test
	void greenPureLoveCannon() throws Exception {
		ServerPlayer p = freshPlayer(game);
		// The entity type is built by hand with a 1 by 1 size so the cannon can be created without
		// a registered type.
		PureLoveCannonEntity cannon = new PureLoveCannonEntity(new EntityType<>(PureLoveCannonEntity::new, 1, 1), p.m_9236_());
		String command = "particle jujutsucraft:particle_thunder_purprle ~ ~ ~";
		cannon.getPersistentData().m_128379_("BeamGreen", true);
		// The capture step reads the cannon's BeamGreen tag; both swaps below only change values
		// between this call and clearGreenTag.
		call(MixinAIPureLoveCannonGreen.class, "captureGreenTag", p.m_9236_(), 0.0, 0.0, 0.0, cannon, ci());
		assertSame(JujutsucraftModParticleTypes.PARTICLE_CURSE_POWER_GREEN.get(), call(MixinAIPureLoveCannonGreen.class, "swapToGreenParticle", JujutsucraftModParticleTypes.PARTICLE_THUNDER_PURPLE.get()));
		// Only the particle id inside the command text is rewritten; the position arguments stay
		// the same.
		assertEquals("particle jujutsucraft:particle_curse_power_green ~ ~ ~", call(MixinAIPureLoveCannonGreen.class, "swapExplosionCommand", command));
		call(MixinAIPureLoveCannonGreen.class, "clearGreenTag", p.m_9236_(), 0.0, 0.0, 0.0, cannon, ci());
		// After clearGreenTag the same command comes back unchanged, so one green cannon does not
		// recolour later cannons.
		assertEquals(command, call(MixinAIPureLoveCannonGreen.class, "swapExplosionCommand", command), "after the cannon, others stay purple");

		// the renderer's glow layer draws the green glow itself
		RenderLayer<?, ?> glowLayer = new PureLoveCannonRenderer(new EntityRendererProvider.Context()).glowLayer;
		// onRenderGlow uses this, so it is merged into a static copy whose first parameter is the
		// RenderLayer instance.
		Method render = merged(MixinPureLoveCannonGlowLayer.class, "onRenderGlow", RenderLayer.class);
		List<String> drawn = new ArrayList<>();
		CallbackInfo ci = ci();
		// The buffer source records each requested render type's text and returns no buffer, so
		// the test sees which render types the handler asks for.
		render.invoke(null, glowLayer, null, (MultiBufferSource) type -> {
			drawn.add(type.toString());
			return null;
		}, 0, cannon, 0F, 0F, 0F, 0F, 0F, 0F, ci);
		assertTrue(ci.isCancelled());
		// Exactly one render type is requested: the glow texture drawn as eyes.
		assertEquals(List.of("eyes jujutsucraft:textures/entities/ball_texture1_glow.png"), drawn);
	}

	private static CallbackInfoReturnable<Boolean> sureHit(Chicken caster, ServerPlayer target) {
		// The returnable starts at true; a gated sure hit shows up as cancelled with the value set
		// to false.
		CallbackInfoReturnable<Boolean> cir = cir(true);
		call(LogicAttackDomainMixin.class, "savev$DAasSDWithAdvancement", target.m_9236_(), caster, target, cir);
		return cir;
	}
}
