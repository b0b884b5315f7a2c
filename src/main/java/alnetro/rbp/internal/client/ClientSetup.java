package alnetro.rbp.internal.client;

import net.minecraftforge.fml.client.registry.RenderingRegistry;

import alnetro.rbp.RealisticBlockPhysics;
import alnetro.rbp.internal.client.renderer.RealisticFallingBlockRenderer;

public class ClientSetup {
	
	public static void registerRenderers() {
		// FALLING_BLOCK.get() needs the entity type already registered, so call this only after
		// registration.
		RenderingRegistry.registerEntityRenderingHandler(RealisticBlockPhysics.EntityTypes.FALLING_BLOCK.get(), RealisticFallingBlockRenderer::new);
	}

}
