/*
 * Walks down a column from the block and requires each block below the first to touch the one
 * above it. It also requires that none would be force-broken under the accumulated load, which
 * starts at initialWeight. The walk succeeds on reaching a block with no definition, a block with
 * beamStrength of at least 1.0, or a block supported by liquid. It also succeeds when a run of
 * same-mass, encased blocks exceeds a block's supportStrength and is at least the starting block's
 * weight. Unlike the cave ceiling rules, its results are marked cacheable.
 */
package alnetro.rbp.internal.physics.rule;

import net.minecraft.core.BlockPos;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.internal.level.RPDimensionType;
import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

/**
 * A support pillar is a column of blocks, each resting on the block below it,
 * that is strong enough to carry the weight above it.
 */
public class WeightBasedSupportPillarRule implements SupportPillarRule {

    @Override
    public boolean evaluate(RBPLevel level, RPBlockContext blockContext, int initialWeight) {
        BlockDefinition blockDef = blockContext.blockDefinition();
        if (blockDef == null) {
            return false;
        }

        BlockPos blockPos = blockContext.pos();
        RPChunkAccessor chunk = level.getChunk(blockPos);
        RPDimensionType dimension = level.dimensionType();
        // currentWeight covers only the current run of same-mass encased blocks, while totalWeight
        // adds every block passed to initialWeight and feeds the crush test.
        int currentWeight = 0;
        int totalWeight = initialWeight;
        BlockDefinition currentBlockDef = blockDef;
        int xPos = blockPos.m_123341_();
        int yPos = blockPos.m_123342_();
        int zPos = blockPos.m_123343_();
        for (int i = yPos; i >= dimension.minBuildHeight(); i--) {
            RPBlockContext pBlockContext = chunk.getBlockContext(new BlockPos(xPos, i, zPos));
            BlockDefinition pBlockDef = pBlockContext.blockDefinition();
            if (i != yPos && !level.physicsHelper().isBlockFaceTouchingNeighbour(pBlockContext, ExtendedDirection.UP)) {
                return false;
            }
            // On the first step the definition is non-null, so the walk ends at once only if the
            // starting block itself has beamStrength of at least 1.0.
            if (pBlockDef == null || pBlockDef.physics().beamStrength() >= 1.0) {
                return true;
            }

            // The block would be crushed by the weight resting on it.
            if (level.physics().physicsEngine().shouldForceBreakBlock(level,
                    pBlockContext,
                    totalWeight)) {
                return false;
            }

            // A change in mass or a block that is not encased starts a new run at zero.
            if (pBlockDef.physics().mass() != currentBlockDef.physics().mass() || !isBlockSurrounded(level,
                    pBlockContext)) {
                currentBlockDef = pBlockDef;
                currentWeight = 0;
            }

            if (level.physicsHelper().isBlockSupportedByLiquid(pBlockContext)) {
                // Resting on liquid counts as supported.
                return true;
            }

            // For example, with blocks of weight 3 and supportStrength 8, the run reads 0, 3, 6
            // and then 9, which exceeds 8, so a starting block of weight 3 succeeds.
            if (currentWeight > pBlockDef.physics().supportStrength()) {
                if (level.physics().getBlockWeight(blockContext) <= currentWeight) {
                    return true;
                }
            }

            // The compound assignments narrow each sum back to int, dropping any fraction of the
            // weight.
            double blockWeight = level.physics().getBlockWeight(pBlockContext);
            currentWeight += blockWeight;
            totalWeight += blockWeight;
        }

        // Reaching the build floor without any success condition means no pillar.
        return false;
    }

    private boolean isBlockSurrounded(RBPLevel level, RPBlockContext blockContext) {
        return level.physicsHelper().isBlockEncased(blockContext);
    }

    @Override
    public boolean isResultCacheable() {
        return true;
    }
}
