package net.mcreator.savev.procedures;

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
		ServerPlayer player = InGame.player(dir);
		String out = InGame.play(dir, "hold minecraft:diamond_sword", "use");
		assertFalse(player.m_36335_().m_41519_(Items.f_42388_) || player.getPersistentData().m_128441_("PRESS_Z"), out);
		out = InGame.play(dir, "jjc PlayerCurseTechnique 100", "use");
		assertTrue(player.m_36335_().m_41519_(Items.f_42388_), out);
		assertTrue(player.getPersistentData().m_128471_("PRESS_Z"), out);
		assertEquals(5.0, player.getPersistentData().m_128459_("cnt6"), out);
		InGame.play(dir, "tick 199");
		assertTrue(player.m_36335_().m_41519_(Items.f_42388_));
		InGame.play(dir, "tick");
		assertFalse(player.m_36335_().m_41519_(Items.f_42388_));
	}
}
