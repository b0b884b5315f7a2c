// Stand-in for the Minecraft class net.minecraft.client.renderer.texture.TextureAtlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

public final class TextureAtlas {
    public static final ResourceLocation f_118259_ = InventoryMenu.f_39692_;

    /**
     * Never instantiated here, unlike Minecraft's texture class.
     */
    private TextureAtlas() {
    }
}
