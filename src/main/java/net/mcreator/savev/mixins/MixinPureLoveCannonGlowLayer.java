/*
 * Runs at the head of render on the glow layer nested in PureLoveCannonRenderer. When the cannon
 * entity's persistent BeamGreen flag is set, it draws the ball_texture1_glow texture through the
 * layer's model with a colour multiplier of 0.2, 1.0, 0.2 and full alpha. It then cancels the
 * original method, so only the green pass is drawn. Without the flag, the layer renders as before.
 */
package net.mcreator.savev.mixins;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.jujutsucraft.client.model.Modelball;
import net.mcreator.jujutsucraft.entity.PureLoveCannonEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to override the PureLoveCannonRenderer's glow layer
 * so that when BeamGreen is true the glow emissive layer is drawn
 * with a green tint instead of its usual one.
 */
@Mixin(targets = "net.mcreator.jujutsucraft.client.renderer.PureLoveCannonRenderer$1", remap = false)
public abstract class MixinPureLoveCannonGlowLayer
        extends RenderLayer<PureLoveCannonEntity, Modelball<PureLoveCannonEntity>> {

    /**
     * This constructor exists only because the class extends RenderLayer, which needs a super
     * call; mixin classes are not instantiated themselves.
     */
    private MixinPureLoveCannonGlowLayer() {
        super(null);
    }

    /**
     * The descriptor must match the layer's render signature exactly, including the
     * PureLoveCannonEntity parameter, or the injection will not find its target.
     */
    @Inject(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/mcreator/jujutsucraft/entity/PureLoveCannonEntity;FFFFFF)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void onRenderGlow(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                              PureLoveCannonEntity entity, float limbSwing, float limbSwingAmount, float partialTick,
                              float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        if (entity.getPersistentData().m_128471_("BeamGreen")) {
            // A buffer for the fixed glow texture is fetched on each call, so the same texture is
            // used with a different tint.
            VertexConsumer vertexconsumer = bufferSource.m_6299_(
                RenderType.m_110488_(new ResourceLocation("jujutsucraft:textures/entities/ball_texture1_glow.png")));

            // The model is taken from the parent renderer through the inherited RenderLayer
            // accessor.
            Modelball<PureLoveCannonEntity> model = this.m_117386_();
            // Render with green tint (r=0.2, g=1.0, b=0.2)
            model.m_7695_(poseStack, vertexconsumer, packedLight,
                    LivingEntityRenderer.m_115338_(entity, 0.0F), 0.2F, 1.0F, 0.2F, 1.0F);

            // Cancelling stops the original layer from drawing its own glow on top of the green
            // one.
            ci.cancel();
        }
    }
}
