/*
 * Draws a realistic falling block each frame by rendering its current block state as an ordinary
 * block model at the entity's position. The block-render dispatcher is taken once from the
 * renderer context and reused for every frame.
 */
package alnetro.rbp.internal.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

import alnetro.rbp.internal.entity.RealisticFallingBlockEntity;

/**
 * Draws the entity's block state at its position, as Minecraft's falling-block renderer does.
 */
public class RealisticFallingBlockRenderer extends EntityRenderer<RealisticFallingBlockEntity> {
    /**
     * Taken from the renderer context in the constructor and shared by every render call.
     */
    private final BlockRenderDispatcher dispatcher;

    public RealisticFallingBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.dispatcher = context.m_234597_();
    }

    @Override
    public void m_7392_(RealisticFallingBlockEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // The entity stands at the centre of the block's bottom face; the block model starts at its corner.
        poseStack.m_85837_(-0.5D, 0.0D, -0.5D);
        // The block is lit with the entity's packed light and uses the default overlay, so it has
        // no hurt or flash tint.
        this.dispatcher.m_110912_(entity.blockState(), poseStack, buffer, packedLight, OverlayTexture.f_118083_);
        poseStack.m_85849_();
        // The superclass call runs after the pose is restored, so the half-block offset does not
        // shift what it draws.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(RealisticFallingBlockEntity entity) {
        // Points at the block atlas, because the model drawn above takes its textures from there.
        return TextureAtlas.f_118259_;
    }
}
