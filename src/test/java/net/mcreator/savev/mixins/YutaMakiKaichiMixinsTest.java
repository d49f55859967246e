/*
 * Checks three separate handlers: Yuta's copied technique item is made reusable under the
 * yutaNoCopies gamerule, selecting Maki or Toji is refused with an actionbar message, and Kaichi's
 * move name is made bold while sneaking. Each check builds a fresh callback and calls the handler
 * directly.
 */
package net.mcreator.savev.mixins;

import static net.mcreator.savev.GameRun.*;
import static net.mcreator.savev.mixins.MixinCall.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Yuta's copies stay usable (rule yutaNoCopies); Maki/Toji cannot be picked; Kaichi's name in bold while sneaking. */
class YutaMakiKaichiMixinsTest {
	@TempDir
	static Path game;

	@Test
	void yutasCopiesStayUsableUnderTheRule() throws Exception {
		ServerPlayer p = freshPlayer(game);
		play("/gamerule yutaNoCopies false");
		// The same used copy is built for each rule value, so only the rule decides the outcome.
		assertTrue(copyUsed(p).m_41782_(), "rule off: the copy stays used");
		play("/gamerule yutaNoCopies true");
		assertFalse(copyUsed(p).m_41782_());
	}

	@Test
	void makiAndTojiCannotBePicked() throws Exception {
		ServerPlayer p = freshPlayer(game);
		CallbackInfo ci = ci();
		call(SelectMakiProcedureMixin.class, "savev$blockMakiTojiSelection", p.m_9236_(), 0.0, 0.0, 0.0, p, ci);
		assertTrue(ci.isCancelled());
		String out = printed();
		assertTrue(out.contains("[actionbar] Monkeys are not built for this world"), out);
	}

	@Test
	void kaichisNameIsBoldWhileSneaking() throws Exception {
		ServerPlayer p = freshPlayer(game);
		jjc(p).PlayerCurseTechnique = 40;
		jjc(p).PlayerSelectCurseTechnique = 5;
		assertFalse(name(p).isCancelled(), "not sneaking");
		p.m_20260_(true);
		// § followed by l is Minecraft's bold formatting code placed in front of the name.
		assertEquals("\u00A7lKaichi", name(p).getReturnValue());
		jjc(p).PlayerSelectCurseTechnique = 6;
		// Only move 5 of technique 40 is Kaichi; move 6 is not touched.
		assertFalse(name(p).isCancelled(), "another move");
	}

	private static ItemStack copyUsed(ServerPlayer p) {
		ItemStack copy = new ItemStack(JujutsucraftModItems.DEATH_PAINTING.get());
		// Both Used and used_item are set, as a copy that was already used.
		copy.m_41784_().m_128379_("Used", true);
		copy.m_41784_().m_128379_("used_item", true);
		call(CopiedCursedTechniqueRightclickedProcedureMixin.class, "makeItemReusable", p.m_9236_(), 0.0, 0.0, 0.0, p, copy, ci());
		return copy;
	}

	private static CallbackInfoReturnable<String> name(ServerPlayer p) {
		// The returnable starts at the plain name so a bold result shows the handler replaced it.
		CallbackInfoReturnable<String> cir = cir("Kaichi");
		call(OTechniqueNameProcedureMixin.class, "savev$boldKaichiName", p, cir);
		return cir;
	}
}
