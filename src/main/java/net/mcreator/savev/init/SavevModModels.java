/*
 * On the client MOD bus, registers ModelSlash's layer definition under its LAYER_LOCATION. The
 * model's mesh is then built from createBodyLayer and can be looked up at that location when
 * renderers are created.
 */
package net.mcreator.savev.init;

import net.mcreator.savev.client.model.ModelSlash;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SavevModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		event.registerLayerDefinition(ModelSlash.LAYER_LOCATION, ModelSlash::createBodyLayer);
	}
}
