// Stand-in for the Minecraft class net.minecraft.client.renderer.texture.OverlayTexture.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    // pack(u = 0, v = 10) = u | v << 16
    public static final int f_118083_ = 10 << 16;

    private OverlayTexture() {
    }
}
