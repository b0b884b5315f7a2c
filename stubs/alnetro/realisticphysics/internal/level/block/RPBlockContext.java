// Replaces the core library's class alnetro.realisticphysics.internal.level.block.RPBlockContext.
package alnetro.realisticphysics.internal.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** A block at a position with its state and (possibly absent) definition. */
public record RPBlockContext(BlockPos pos, BlockState blockState, @Nullable BlockDefinition blockDefinition) {

    public boolean hasBlockDefinition() {
        return this.blockDefinition != null;
    }
}
