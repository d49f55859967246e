/*
 * Opens DomainSureHitScreen when the key action runs on the client. The nested client-only class
 * keeps client classes out of reach on a dedicated server.
 */
package net.mcreator.savev.procedures;

import net.mcreator.savev.client.gui.DomainSureHitScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.DistExecutor;

public class DomainSureHitOnKeyPressedProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		// m_5776_ reports a client-side level, so calls made with the server level return without
		// opening anything.
		if (entity == null || !world.m_5776_())
			return;

		// The nested supplier defers loading ClientOnly until the code is actually running on the
		// client.
		DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientOnly.openScreen());
	}

	@OnlyIn(Dist.CLIENT)
	private static class ClientOnly {
		private static void openScreen() {
			Minecraft minecraft = Minecraft.m_91087_();
			if (minecraft != null) {
				minecraft.m_91152_(new DomainSureHitScreen());
			}
		}
	}
}
