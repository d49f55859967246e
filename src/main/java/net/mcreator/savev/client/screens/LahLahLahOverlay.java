/*
 * Client-side Forge handler that runs on every RenderGuiEvent.Pre and reads the local player. It
 * asks LahLahLahDisplayOverlayIngameProcedure whether to draw for that player; if so, it draws
 * stamina_bar.png and then up to five copies of stamina_segment.png over it. Each segment is gated
 * by its own procedure, V1 to V5, checked independently, so any subset can appear, not only a
 * leading run.
 */
package net.mcreator.savev.client.screens;

import net.mcreator.savev.procedures.LahLahLahDisplayOverlayIngameProcedure;
import net.mcreator.savev.procedures.V1Procedure;
import net.mcreator.savev.procedures.V2Procedure;
import net.mcreator.savev.procedures.V3Procedure;
import net.mcreator.savev.procedures.V4Procedure;
import net.mcreator.savev.procedures.V5Procedure;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber({Dist.CLIENT})
public class LahLahLahOverlay {
	@SubscribeEvent(priority = EventPriority.NORMAL)
	public static void eventHandler(RenderGuiEvent.Pre event) {
		// Positions are anchored to w / 2 and to h. For example, with w = 480 and h = 270 the bar
		// goes at (33, 240) and the segments at x = 35, 47, 59, 71, 83 with y = 242, each 12
		// apart. Integer division means w = 481 gives the same result.
		int w = event.getWindow().m_85445_();
		int h = event.getWindow().m_85446_();
		// The player is read fresh on every event and passed unchecked to every procedure below.
		Player entity = Minecraft.m_91087_().f_91074_;
		if (LahLahLahDisplayOverlayIngameProcedure.execute(entity)) {
			event.getGuiGraphics().m_280163_(new ResourceLocation("savev:textures/screens/stamina_bar.png"), w / 2 + -207, h - 30, 0, 0, 64, 10, 64, 10);
			if (V1Procedure.execute(entity)) {
				event.getGuiGraphics().m_280163_(new ResourceLocation("savev:textures/screens/stamina_segment.png"), w / 2 + -205, h - 28, 0, 0, 10, 6, 10, 6);
			}
			if (V2Procedure.execute(entity)) {
				event.getGuiGraphics().m_280163_(new ResourceLocation("savev:textures/screens/stamina_segment.png"), w / 2 + -193, h - 28, 0, 0, 10, 6, 10, 6);
			}
			if (V3Procedure.execute(entity)) {
				event.getGuiGraphics().m_280163_(new ResourceLocation("savev:textures/screens/stamina_segment.png"), w / 2 + -181, h - 28, 0, 0, 10, 6, 10, 6);
			}
			if (V4Procedure.execute(entity)) {
				event.getGuiGraphics().m_280163_(new ResourceLocation("savev:textures/screens/stamina_segment.png"), w / 2 + -169, h - 28, 0, 0, 10, 6, 10, 6);
			}
			if (V5Procedure.execute(entity)) {
				event.getGuiGraphics().m_280163_(new ResourceLocation("savev:textures/screens/stamina_segment.png"), w / 2 + -157, h - 28, 0, 0, 10, 6, 10, 6);
			}
		}
	}
}
