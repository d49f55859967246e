/*
 * Checks that the player tick handler writes a stored second technique back into the second slot
 * and cancels JujutsuCraft's own tick, unless nothing is stored or Sukuna's effect is active. The
 * tick helper calls the handler with a fresh callback and returns it.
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

/** The body sample's second technique stays in the second slot. */
class PlayerTickSecondTechniqueProcedureMixinTest {
	@TempDir
	static Path game;

	@Test
	void bodySampleSecondTechniqueStaysInTheSecondSlot() throws Exception {
		ServerPlayer p = freshPlayer(game);
		jjc(p).PlayerCurseTechnique = 2;
		jjc(p).PlayerCurseTechnique2 = 3;
		// No savevStoredSecondCurseTechnique yet, so the slot stays 3 and JujutsuCraft's tick
		// runs.
		assertFalse(tick(p).isCancelled(), "nothing stored: JujutsuCraft's own tick");

		// The stored 6 must replace the 3 in the slot and lock technique changes.
		p.getPersistentData().m_128347_("savevStoredSecondCurseTechnique", 6);
		assertTrue(tick(p).isCancelled());
		assertEquals(6, jjc(p).PlayerCurseTechnique2);
		assertTrue(jjc(p).noChangeTechnique);

		// The slot is set back to 3 so the next check shows the handler did not write 6 again.
		jjc(p).PlayerCurseTechnique2 = 3;
		p.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.SUKUNA_EFFECT.get(), 100));
		assertFalse(tick(p).isCancelled(), "Sukuna's effect leaves the slot to JujutsuCraft");
		assertEquals(3, jjc(p).PlayerCurseTechnique2);
	}

	private static CallbackInfo tick(ServerPlayer p) {
		CallbackInfo ci = ci();
		call(PlayerTickSecondTechniqueProcedureMixin.class, "savev$preserveImbuedSecondTechnique", p.m_9236_(), 0.0, 0.0, 0.0, p, ci);
		return ci;
	}
}
