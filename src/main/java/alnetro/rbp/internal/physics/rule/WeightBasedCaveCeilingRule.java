/*
 * Decides whether a solid block is a cave ceiling held by the weight of material stacked above it.
 * isPotentialCaveCeiling needs open space below, a touching block above and at least two encasing
 * horizontal neighbours. evaluate then either accepts a pillar reaching a ceiling dimension's
 * build limit or walks the column upward in checkPillar. That walk adds up block weights in runs
 * of uniform, encased material. It succeeds when a run exceeds a block's supportStrength and is at
 * least the starting block's weight, or when it reaches an empty pocket.
 */
package alnetro.rbp.internal.physics.rule;

import net.minecraft.core.BlockPos;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

public class WeightBasedCaveCeilingRule implements CaveCeilingRule {
    /**
     * The four horizontal neighbours passed to countEncasingBlocks; at least two must encase the
     * block.
     */
    private static final ExtendedDirection[] DIRECTIONS = new ExtendedDirection[] { //
            ExtendedDirection.WEST, //
            ExtendedDirection.EAST, //
            ExtendedDirection.NORTH,
            ExtendedDirection.SOUTH };

    /**
     * When true, liquid in the column is treated as part of the column rather than as a pocket,
     * and the flag is also forwarded to the helper's encasement checks.
     */
    private final boolean ignoreLiquidPockets;

    public WeightBasedCaveCeilingRule(boolean ignoreLiquidPockets) {
        this.ignoreLiquidPockets = ignoreLiquidPockets;
    }

    @Override
    public boolean evaluate(RBPLevel level, RPBlockContext blockContext) {
        BlockDefinition blockDef = blockContext.blockDefinition();
        // A block with no definition is never a ceiling.
        if (blockDef == null) {
            return false;
        }

        if (!isPotentialCaveCeiling(level, blockContext)) {
            return false;
        }

        int maxY = level.dimensionType().maxBuildHeight();
        int topY = level.physicsHelper().getPillarMaxY(blockContext.pos());
        RPBlockContext tBlockContext = level.getBlockContext(blockContext.pos().m_175288_(topY));

        // The pillar reaches up to the dimension's ceiling.
        if (level.dimensionType().hasCeiling() && tBlockContext.hasBlockDefinition() && topY == maxY) {
            return true;
        }

        return checkPillar(level, blockContext);
    }

    @Override
    public boolean isResultCacheable() {
        return false;
    }

    private boolean checkPillar(RBPLevel level, RPBlockContext blockContext) {
        BlockPos blockPos = blockContext.pos();
        RPChunkAccessor chunk = level.getChunk(blockPos);
        int currentWeight = 0;
        int xPos = blockPos.m_123341_();
        int yPos = blockPos.m_123342_();
        int zPos = blockPos.m_123343_();
        BlockDefinition currentBlockDef = blockContext.blockDefinition();
        // The walk runs from the block's y up to the chunk's max section times 16; a max section
        // of 19, for example, gives y 304.
        for (int i = yPos; i <= (chunk.getMaxSection() << 4); i++) {
            RPBlockContext pBlockContext = chunk.getBlockContext(new BlockPos(xPos, i, zPos));
            BlockDefinition pBlockDef = pBlockContext.blockDefinition();
            boolean isLiquid = pBlockContext.blockState().m_278721_();
            if (pBlockDef == null && !(this.ignoreLiquidPockets && isLiquid)) {
                /*
                 * Reached a pocket. Liquid only counts as a pocket when liquid pockets are not
                 * ignored.
                 */
                return true;
            }

            // Above the starting block, each block that is not an ignored liquid must touch the
            // block above it, diagonally if its definition allows; any break fails the column.
            // pBlockDef is non-null here, because a null one that is not an ignored liquid already
            // returned.
            if (i != yPos && !(this.ignoreLiquidPockets && isLiquid) && !level.physicsHelper()
                    .isBlockFaceTouchingNeighbour(pBlockContext,
                            ExtendedDirection.UP,
                            pBlockDef.physics().canAttachDiagonally(),
                            this.ignoreLiquidPockets)) {
                return false;
            }

            // A change in mass or a block that is not encased starts a new run, so weight only
            // adds up through uniform, enclosed material. A block after a liquid that ended the
            // run starts a new one.
            if ((pBlockDef != null && (currentBlockDef == null || pBlockDef.physics().mass() != currentBlockDef.physics().mass()))
                    || !level.physicsHelper().isBlockEncased(pBlockContext, this.ignoreLiquidPockets)) {
                currentWeight = 0;
                currentBlockDef = pBlockDef;
            }

            // Liquids add no weight. A non-liquid reaching this point always has a definition. For
            // example, with stone of weight 2 and supportStrength 5, the run reads 0, 2, 4 and
            // then 6, which exceeds 5, and the starting weight of 2 is at most 6, so the ceiling
            // holds.
            if (!isLiquid) {
                if (currentWeight > pBlockDef.physics().supportStrength()) {
                    if (level.physics().getBlockWeight(blockContext) <= currentWeight) {
                        return true;
                    }
                }

                currentWeight += level.physics().getBlockWeight(pBlockContext);
            }
        }

        // Reaching the top without a pocket or an overloaded run means the block is not held.
        return false;
    }

    private boolean isPotentialCaveCeiling(RBPLevel level, RPBlockContext blockContext) {
        BlockPos pos = blockContext.pos();

        if (blockContext.pos().m_123342_() == level.dimensionType().minBuildHeight()) {
            return false;
        }

        if (!level.physicsHelper().canBlockBeFallenInto(pos.m_7495_())) {
            return false;
        }

        // Uses the helper's default overload here, unlike the three-argument call in
        // SimpleCaveCeilingRule.
        if (!level.physicsHelper().isBlockFaceTouchingNeighbour(blockContext, ExtendedDirection.UP)) {
            return false;
        }

        return level.physicsHelper().countEncasingBlocks(blockContext, DIRECTIONS, this.ignoreLiquidPockets) >= 2;
    }
}
