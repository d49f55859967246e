/*
 * Client-only MOD-bus subscriber that, on the RegisterRenderers event, binds the SLASH and
 * SAVELLESS entity types from SavevModEntities to their renderer constructors.
 */
package net.mcreator.savev.init;

import net.mcreator.savev.client.renderer.SavellessRenderer;
import net.mcreator.savev.client.renderer.SlashRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SavevModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Each renderer is given as a constructor reference, so Forge builds the renderer instance
		// itself when it sets up entity renderers.
		event.registerEntityRenderer(SavevModEntities.SLASH.get(), SlashRenderer::new);
		event.registerEntityRenderer(SavevModEntities.SAVELLESS.get(), SavellessRenderer::new);
	}
}
