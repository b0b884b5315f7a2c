/*
 * Pairs the FALLING_BLOCK entity type with a factory method reference to the
 * RealisticFallingBlockRenderer constructor, through EntityRenderers.m_174036_.
 */
package alnetro.rbp.internal.client;

import net.minecraft.client.renderer.entity.EntityRenderers;

import alnetro.rbp.RealisticBlockPhysics;
import alnetro.rbp.internal.client.renderer.RealisticFallingBlockRenderer;

public class ClientSetup {
	
	public static void registerRenderers() {
		EntityRenderers.m_174036_(RealisticBlockPhysics.EntityTypes.FALLING_BLOCK.get(), RealisticFallingBlockRenderer::new);
	}

}
