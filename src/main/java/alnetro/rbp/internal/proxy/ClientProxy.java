/*
 * Client-side lifecycle hooks that, during pre-initialization, bind the falling block entity to
 * its renderer; init and postInit do nothing.
 */
package alnetro.rbp.internal.proxy;

import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import alnetro.rbp.internal.client.renderer.RenderRealisticFallingBlock;
import alnetro.rbp.internal.entity.EntityRealisticFallingBlock;

public class ClientProxy implements Proxy {

	@Override
	public void preInit(FMLPreInitializationEvent e) {
		// The constructor reference is a factory, so each renderer is created later from the
		// render manager instead of now.
		RenderingRegistry.registerEntityRenderingHandler(EntityRealisticFallingBlock.class, RenderRealisticFallingBlock::new);
	}
	
	@Override
	public void init(FMLInitializationEvent e) {}
	
	@Override
	public void postInit(FMLPostInitializationEvent e) {}
	
}
