/*
 * Checks that using a sword starts Dismantle only for the Shrine blood-art technique, 100. That
 * use sets PRESS_Z, sets cnt6 to 5 and puts on a 200-tick item cooldown, which lapses exactly on
 * the 200th tick.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.GameRun;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;

class ShrineBloodArtSwordRightclickedProcedureTest {
	@Test
	void swordRightClickAsAShrineBloodArtUserStartsDismantleWithA200TickCooldown(@TempDir Path dir) throws Exception {
		// This reference is read after every run, so each inProcess(dir) call must act on this
		// same player.
		ServerPlayer player = GameRun.freshPlayer(dir);
		String out = GameRun.play(GameRun.inProcess(dir), "hold minecraft:diamond_sword", "use");
		assertFalse(player.m_36335_().m_41519_(Items.f_42388_) || player.getPersistentData().m_128441_("PRESS_Z"), out);
		out = GameRun.play(GameRun.inProcess(dir), "jjc PlayerCurseTechnique 100", "use");
		assertTrue(player.m_36335_().m_41519_(Items.f_42388_), out);
		assertTrue(player.getPersistentData().m_128471_("PRESS_Z"), out);
		assertEquals(5.0, player.getPersistentData().m_128459_("cnt6"), out);
		// 199 ticks leave the cooldown on; the next tick clears it.
		GameRun.play(GameRun.inProcess(dir), "tick 199");
		assertTrue(player.m_36335_().m_41519_(Items.f_42388_));
		GameRun.play(GameRun.inProcess(dir), "tick");
		assertFalse(player.m_36335_().m_41519_(Items.f_42388_));
	}
}
