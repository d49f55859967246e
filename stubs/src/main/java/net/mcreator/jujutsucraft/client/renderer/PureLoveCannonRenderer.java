// Stand-in for JujutsuCraft's Pure Love cannon renderer: its glow layer is the anonymous PureLoveCannonRenderer$1
// that a savev mixin targets; renders nothing. Not the real class.
package net.mcreator.jujutsucraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.jujutsucraft.client.model.Modelball;
import net.mcreator.jujutsucraft.entity.PureLoveCannonEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class PureLoveCannonRenderer extends LivingEntityRenderer<PureLoveCannonEntity, Modelball<PureLoveCannonEntity>> {
	public final RenderLayer<PureLoveCannonEntity, Modelball<PureLoveCannonEntity>> glowLayer;

	public PureLoveCannonRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelball<>(), 0.5f);
		this.glowLayer = new RenderLayer<PureLoveCannonEntity, Modelball<PureLoveCannonEntity>>(this) {
			@Override
			public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, PureLoveCannonEntity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
			}
		};
	}

	@Override
	public ResourceLocation m_5478_(PureLoveCannonEntity entity) {
		return new ResourceLocation("jujutsucraft:textures/entities/ball_texture1.png");
	}
}
