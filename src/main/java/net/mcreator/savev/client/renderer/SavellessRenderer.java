/*
 * Renderer for SavellessEntity built on HumanoidMobRenderer, using a HumanoidModel baked from
 * ModelLayers.f_171162_ and 0.5f as the last constructor argument.
 */
package net.mcreator.savev.client.renderer;

import net.mcreator.savev.entity.SavellessEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class SavellessRenderer extends HumanoidMobRenderer<SavellessEntity, HumanoidModel<SavellessEntity>> {
	public SavellessRenderer(EntityRendererProvider.Context context) {
		super(context, new HumanoidModel<SavellessEntity>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(SavellessEntity entity) {
		// The entity argument is ignored and a new ResourceLocation with the same path is made on
		// every call.
		return new ResourceLocation("savev:textures/entities/savelless.png");
	}
}
