/*
 * Lifecycle hooks a side-specific implementation receives, one per loading phase, which the loader
 * fires in order: preInit, init, then postInit.
 */
package alnetro.rbp.internal.proxy;

import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public interface Proxy {

	void preInit(FMLPreInitializationEvent e);
	
	void init(FMLInitializationEvent e);
	
	void postInit(FMLPostInitializationEvent e);
	
}
