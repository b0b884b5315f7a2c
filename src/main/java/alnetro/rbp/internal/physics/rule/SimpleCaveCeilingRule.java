/*
 * Decides whether a solid block is a cave ceiling held up by its surroundings, combining a weight
 * check on nearby diagonal columns with a scan for support pillars. evaluate first calls
 * isPotentialCaveCeiling. That needs open space below, a touching block above, and at least one
 * diagonal neighbour column whose end, found by findBottom or findTop within maxVerticalOverhang,
 * passes WeightBasedCaveCeilingRule. In a dimension with a ceiling, a pillar reaching the build
 * limit is enough. Otherwise the integrity scanner walks out from the block and returns true only
 * if it meets a support pillar.
 */
package alnetro.rbp.internal.physics.rule;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.level.RBPWorldDefinition;
import alnetro.rbp.internal.level.scan.ScanAction;
import alnetro.rbp.internal.level.scan.SimpleIntegrityBlockScanner;
import alnetro.rbp.internal.level.scan.algorithm.GridTraverseAlgorithm;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

public class SimpleCaveCeilingRule implements CaveCeilingRule {
    private static final ExtendedDirection[] DIRECTIONS = new ExtendedDirection[] { //
            ExtendedDirection.WEST, //
            ExtendedDirection.EAST, //
            ExtendedDirection.NORTH,
            ExtendedDirection.SOUTH };

    /**
     * The four diagonal horizontal neighbours probed by isPotentialCaveCeiling, which stops at the
     * first whose column passes the weight rule.
     */
    private static final ExtendedDirection[] DIAGONAL_DIRECTIONS = new ExtendedDirection[] { //
            ExtendedDirection.NORTH_EAST, //
            ExtendedDirection.SOUTH_EAST, //
            ExtendedDirection.SOUTH_WEST, //
            ExtendedDirection.NORTH_WEST };

    /**
     * Bounds how far findTop and findBottom search up or down from a diagonal neighbour, and is
     * also handed to the scanner as its vertical limit.
     */
    private final int maxVerticalOverhang;
    private final WeightBasedCaveCeilingRule weightRule;
    private final SimpleIntegrityBlockScanner scanner;
    private final boolean ignoreLiquidPockets;

    public SimpleCaveCeilingRule(int maxVerticalOverhang,
            int maxHorizontalOverhang,
            boolean ignoreLiquidPockets) {
        this.maxVerticalOverhang = maxVerticalOverhang;
        // The horizontal overhang is used only here, as the scanner's horizontal limit.
        this.scanner = new SimpleIntegrityBlockScanner(new GridTraverseAlgorithm(2, 8, 2, Integer.MAX_VALUE),
                maxVerticalOverhang,
                maxHorizontalOverhang,
                false);
        this.weightRule = new WeightBasedCaveCeilingRule(ignoreLiquidPockets);
        this.ignoreLiquidPockets = ignoreLiquidPockets;
    }

    public static SimpleCaveCeilingRule of(RBPWorldDefinition worldDef) {
        int strengthenFactor = worldDef.physics().caveStrengthening().strengthenFactor();
        boolean ignoreLiquidPockets = worldDef.physics().caveStrengthening().ignoreLiquidPockets();
        // For example, a strengthenFactor of 5 gives (5 >> 1) << 1 = 4, and 4 stays 4.
        int maxVerticalOverhang = (strengthenFactor >> 1) << 1; // Round down to an even number
        // For example, a strengthenFactor of 5 gives 5 << 4 = 80.
        int maxHorizontalOverhang = strengthenFactor << 4; // One chunk times strengthenFactor
        return new SimpleCaveCeilingRule(maxVerticalOverhang, maxHorizontalOverhang, ignoreLiquidPockets);
    }

    @Override
    public boolean isResultCacheable() {
        return false;
    }

    @Override
    public boolean evaluate(RBPLevel level, RPBlockContext blockContext) {
        if (!isPotentialCaveCeiling(level, blockContext)) {
            return false;
        }

        // This shortcut applies only when the block at the pillar's top y has a block definition
        // and that y equals the build limit; otherwise the scan below decides.
        if (level.dimensionType().hasCeiling()) {
            int maxY = level.dimensionType().maxBuildHeight();
            int topY = level.physicsHelper().getPillarMaxY(blockContext.pos());
            RPBlockContext tBlockContext = level.getBlockContext(blockContext.pos().m_175288_(topY));
            // The pillar reaches up to the dimension's ceiling.
            if (tBlockContext.hasBlockDefinition() && topY == maxY) {
                return true;
            }
        }

        // A lambda cannot assign a local variable, so the flag is held in a mutable holder.
        AtomicBoolean supported = new AtomicBoolean();
        this.scanner.scan(level, blockContext.pos(), (scannedBlock) -> {
            // The first support pillar found ends the whole scan with success. Unstable blocks are
            // rejected, so the scan does not pass through them. Stable blocks are accepted.
            if (scannedBlock.isSupportPillar()) {
                supported.set(true);
                return ScanAction.ABORT;
            }
            if (!scannedBlock.isStable()) {
                return ScanAction.REJECT_BLOCK;
            }
            return ScanAction.ACCEPT_BLOCK;
        });
        // False when the scan finished without reaching any support pillar.
        return supported.get();
    }

    private boolean isPotentialCaveCeiling(RBPLevel level, RPBlockContext blockContext) {
        BlockPos pos = blockContext.pos();

        // A block on the lowest buildable layer has nothing below it, so it is never a ceiling.
        if (blockContext.pos().m_123342_() == level.dimensionType().minBuildHeight()) {
            return false;
        }

        // The space directly below must be one a block can fall into.
        if (!level.physicsHelper().canBlockBeFallenInto(pos.m_7495_())) {
            return false;
        }

        if (!level.physicsHelper().isBlockFaceTouchingNeighbour(blockContext, ExtendedDirection.UP, false, ignoreLiquidPockets)) {
            return false;
        }

        boolean potential = false;
        // For each diagonal, the column end used is the bottom of the solid run at the neighbour.
        // If the neighbour itself is open, it is the first solid block above within range. A
        // diagonal with neither is skipped.
        for (ExtendedDirection dir : DIAGONAL_DIRECTIONS) {
            BlockPos nPos = blockContext.pos().m_121955_(dir.getNormal());
            BlockPos bottomPos = findBottom(level, nPos);
            if (bottomPos == null) {
                BlockPos topPos = findTop(level, nPos);
                if (topPos == null) {
                    continue;
                }
                nPos = topPos;
            } else {
                nPos = bottomPos;
            }

            RPBlockContext nBlockContext = level.getBlockContext(nPos);
            if (this.weightRule.evaluate(level, nBlockContext)) {
                potential = true;
                break;
            }
        }
        return potential;
    }

    /**
     * Checks each y from the origin up to the smaller of the build limit and origin +
     * maxVerticalOverhang, inclusive, and returns the first position that cannot be fallen into.
     * For example, an origin at y 10 with an overhang of 4 checks 10 to 14. Returns null if all of
     * them are open.
     */
    private @Nullable BlockPos findTop(RBPLevel level, BlockPos origin) {
        int maxY = Math.min(level.dimensionType().maxBuildHeight(), origin.m_123342_() + this.maxVerticalOverhang);
        for (int y = origin.m_123342_(); y <= maxY; y++) {
            BlockPos nPos = origin.m_175288_(y);
            RPBlockContext nBlockContext = level.getBlockContext(nPos);
            if (!level.physicsHelper().canBlockBeFallenInto(nBlockContext)) {
                return nPos;
            }
        }
        return null;
    }

    /**
     * Returns null when the origin itself is open. Otherwise walks down and returns the solid
     * position just above the first open one: with an origin at y 10, solid at 9 and open at 8, it
     * returns y 9. If the whole range down to the build floor or origin - maxVerticalOverhang is
     * solid, it returns null, and the caller's findTop then yields the solid origin.
     */
    private @Nullable BlockPos findBottom(RBPLevel level, BlockPos origin) {
        int minY = Math.max(level.dimensionType().minBuildHeight(), origin.m_123342_() - this.maxVerticalOverhang);
        for (int y = origin.m_123342_(); y >= minY; y--) {
            BlockPos nPos = origin.m_175288_(y);
            RPBlockContext nBlockContext = level.getBlockContext(nPos);
            if (level.physicsHelper().canBlockBeFallenInto(nBlockContext)) {
                if (y == origin.m_123342_()) {
                    return null;
                }
                return origin.m_175288_(y + 1);
            }
        }
        return null;
    }
}
