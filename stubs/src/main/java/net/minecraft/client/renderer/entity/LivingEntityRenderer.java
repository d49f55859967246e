// Stand-in for Minecraft's LivingEntityRenderer: only the overlay-coords helper savev calls; renders nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
	protected M f_115290_;

	protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
		super(context);
		this.f_115290_ = model;
	}

	@Override
	public M m_7200_() {
		return f_115290_;
	}

	// getOverlayCoords: the "no overlay" value
	public static int m_115338_(LivingEntity entity, float whiteOverlayProgress) {
		return 655360;
	}
}
