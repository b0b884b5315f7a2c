// Stand-in for the Minecraft class net.minecraft.client.renderer.block.BlockRenderDispatcher.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

// Records each block it is asked to draw with the pose's translation at that moment.
public class BlockRenderDispatcher {
    private final List<Rendered> rendered = new ArrayList<>();

    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        rendered.add(new Rendered(state, poseStack.translation(), packedLight, packedOverlay));
    }

    public List<Rendered> rendered() {
        return Collections.unmodifiableList(rendered);
    }

    public record Rendered(BlockState state, Vec3 translation, int packedLight, int packedOverlay) {
    }
}
