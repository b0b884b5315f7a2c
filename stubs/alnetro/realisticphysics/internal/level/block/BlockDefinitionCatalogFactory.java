// Replaces the core library's class alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalogFactory.
package alnetro.realisticphysics.internal.level.block;

import net.minecraft.world.level.Level;

/** Supplied by a plug-in: builds the block catalog of a level when the level loads. */
public interface BlockDefinitionCatalogFactory {
    BlockDefinitionCatalog create(Level level);
}
