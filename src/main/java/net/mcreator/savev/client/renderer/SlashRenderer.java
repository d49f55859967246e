/*
 * Renderer for SlashEntity that builds a ModelSlash from ModelSlash.LAYER_LOCATION and reports one
 * fixed texture for every entity.
 */
package net.mcreator.savev.client.renderer;

import net.mcreator.savev.client.model.ModelSlash;
import net.mcreator.savev.entity.SlashEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class SlashRenderer extends EntityRenderer<SlashEntity> {
	/**
	 * Created once and shared by all SlashEntity instances, so m_5478_ allocates nothing per call.
	 */
	private static final ResourceLocation texture = new ResourceLocation("savev:textures/entities/slash.png");
	private final ModelSlash<SlashEntity> model;

	public SlashRenderer(EntityRendererProvider.Context context) {
		super(context);
		model = new ModelSlash<>(context.m_174023_(ModelSlash.LAYER_LOCATION));
	}

	@Override
	public ResourceLocation m_5478_(SlashEntity entity) {
		return texture;
	}
}
