/*
 * Checks that the technique-change key handler takes over for King's technique (1535) and Shrine
 * Blood Art (100), stepping through their own move lists, and leaves other techniques to
 * JujutsuCraft. Each press goes through the changeTechnique helper, which calls onExecute with a
 * fresh callback; a cancelled callback means the handler did the change itself. The stored skill
 * number is the technique times 100 plus the selected move.
 */
package net.mcreator.savev.mixins;

import static net.mcreator.savev.GameRun.*;
import static net.mcreator.savev.mixins.MixinCall.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** The technique-change key walks King's and Shrine Blood Art's move lists and refreshes the body state. */
class MixinKeyChangeTechniqueOnKeyPressedProcedureMixinTest {
	@TempDir
	static Path game;

	@Test
	void changeTechniqueKeyWalksKingAndShrineBloodArtMoves() throws Exception {
		ServerPlayer p = freshPlayer(game);
		// A 10 health body bonus lets the check below tell a refreshed body state from the plain
		// 20 maximum: 20 + 10 = 30.
		savev(p).BodyBonusMaxHealth = 10;
		jjc(p).PlayerCurseTechnique = 1535;
		assertTrue(changeTechnique(p).isCancelled());
		assertEquals(1, jjc(p).PlayerSelectCurseTechnique);
		assertEquals(Component.m_237115_("jujutsu.technique.attack2").getString(), jjc(p).PlayerSelectCurseTechniqueName);
		// 1535 × 100 + move 1 = 153501.
		assertEquals(153501, p.getPersistentData().m_128459_("skill"));
		assertEquals(30, p.m_21233_(), "the body state is refreshed");

		jjc(p).PlayerCurseTechnique = 100;
		jjc(p).PlayerSelectCurseTechnique = 2;
		assertTrue(changeTechnique(p).isCancelled());
		// From move 2 the press skips 3 and 4 and lands on 5; skill becomes 100 × 100 + 5 = 10005.
		assertEquals(5, jjc(p).PlayerSelectCurseTechnique, "3 and 4 are no Shrine Blood Art moves");
		assertEquals(Component.m_237115_("jujutsu.technique.nishimiya1").getString(), jjc(p).PlayerSelectCurseTechniqueName);
		assertEquals(200, jjc(p).PlayerSelectCurseTechniqueCost);
		assertEquals(10005, p.getPersistentData().m_128459_("skill"));
		// Sneaking reverses the direction, so from 5 the next press goes back to 2.
		p.m_20260_(true);
		changeTechnique(p);
		assertEquals(2, jjc(p).PlayerSelectCurseTechnique, "sneaking walks back");
	}

	@Test
	void passingTheLastMoveSwitchesToTheSecondTechniquesMoves() throws Exception {
		ServerPlayer p = freshPlayer(game);
		jjc(p).PlayerCurseTechnique = 100;
		jjc(p).PlayerCurseTechnique2 = 1535;
		// Move 49 is past the last Shrine Blood Art move here, so the next press switches to the
		// second technique.
		jjc(p).PlayerSelectCurseTechnique = 49;
		assertTrue(changeTechnique(p).isCancelled());
		assertTrue(jjc(p).SecondTechnique);
		// The cast to int and division by 100 drop the move number, leaving the technique: 1535.
		assertEquals(1535, (int) p.getPersistentData().m_128459_("skill") / 100, "a move of King's, the now active technique");
	}

	@Test
	void otherTechniquesKeepJujutsuCraftsOwnChange() throws Exception {
		ServerPlayer p = freshPlayer(game);
		jjc(p).PlayerCurseTechnique = 2;
		jjc(p).PlayerSelectCurseTechnique = 3;
		// Technique 2 is not handled; the callback stays uncancelled and the selection is
		// untouched because JujutsuCraft's own procedure does not run in this test.
		assertFalse(changeTechnique(p).isCancelled());
		assertEquals(3, jjc(p).PlayerSelectCurseTechnique);
	}

	private static CallbackInfo changeTechnique(ServerPlayer p) {
		CallbackInfo ci = ci();
		call(MixinKeyChangeTechniqueOnKeyPressedProcedureMixin.class, "onExecute", p.m_9236_(), 0.0, 0.0, 0.0, p, ci);
		return ci;
	}
}
