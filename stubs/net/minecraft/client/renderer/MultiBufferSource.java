// Stand-in for the Minecraft class net.minecraft.client.renderer.MultiBufferSource.
package net.minecraft.client.renderer;

// Nothing is drawn in the stand-in, so there are no buffers to hand out.
public interface MultiBufferSource {
}
