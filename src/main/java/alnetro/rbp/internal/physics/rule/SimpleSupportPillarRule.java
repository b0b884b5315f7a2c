package alnetro.rbp.internal.physics.rule;

import net.minecraft.core.BlockPos;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.internal.level.RPDimensionType;
import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;

/**
 * A support pillar is a column of blocks, each resting on the block below it.
 * A gap below any block of the column means it is not a support pillar.
 */
public class SimpleSupportPillarRule implements SupportPillarRule {

    @Override
    public boolean evaluate(RBPLevel level, RPBlockContext blockContext, int initialWeight) {
        BlockDefinition blockDef = blockContext.blockDefinition();
        if (blockDef == null) {
            return false;
        }

        BlockPos blockPos = blockContext.pos();
        RPChunkAccessor chunk = level.getChunk(blockPos);
        RPDimensionType dimension = level.dimensionType();
        int xPos = blockPos.m_123341_();
        int yPos = blockPos.m_123342_();
        int zPos = blockPos.m_123343_();
        // Walks down the column from the block itself. The starting block is exempt from the gap
        // check because it is the block under test.
        for (int i = yPos; i >= dimension.minBuildHeight(); i--) {
            RPBlockContext pBlockContext = chunk.getBlockContext(new BlockPos(xPos, i, zPos));
            BlockDefinition pBlockDef = pBlockContext.blockDefinition();
            if (i != yPos && level.physicsHelper().canBlockBeFallenInto(pBlockContext)) {
                // Gap in the pillar.
                return false;
            }
            if (pBlockDef == null || level.physicsHelper().isBlockSupportedByLiquid(pBlockContext)) {
                // Resting on liquid counts as supported.
                return true;
            }
        }

        // Reaching the bottom of the world without finding air or liquid means the column is not
        // treated as supported.
        return false;
    }

    @Override
    public boolean isResultCacheable() {
        return false;
    }
}
