/*
 * Decides whether a block connects to its neighbour in one direction by checking conditions in
 * order and returning false at the first failure. The direction must pass the predicate, the faces
 * must touch, UP needs the block to be able to hang and a horizontal direction needs it to be able
 * to attach. The neighbour must then have a definition, except when looking DOWN, and must not be
 * unstable.
 */
package alnetro.rbp.internal.physics.rule;

import java.util.function.Predicate;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;
import alnetro.realisticphysics.internal.util.ExtendedDirection;

public class BasicNeighbourConnectionRule implements NeighbourConnectionRule {

    private final Predicate<ExtendedDirection> predicate;

    public BasicNeighbourConnectionRule(Predicate<ExtendedDirection> predicate) {
        this.predicate = predicate;
    }

    public BasicNeighbourConnectionRule() {
        // Accepts every direction, leaving the decision to the physics checks.
        this(d -> true);
    }

    @Override
    public boolean isResultCacheable() {
        return false;
    }

    @Override
    public boolean evaluate(RBPLevel level, RPBlockContext blockContext, ExtendedDirection direction) {
        if (!predicate.test(direction)) return false;

        var blockDefinition = blockContext.blockDefinition();
        var canAttachDiagonally = blockDefinition.physics().canAttachDiagonally();

        if (!level.physicsHelper().isBlockFaceTouchingNeighbour(blockContext, direction, canAttachDiagonally)) {
            return false;
        }

        if (direction.equals(ExtendedDirection.UP) && !blockDefinition.physics().canHang()) {
            return false;
        }

        if (!direction.getAxis().isVertical() && !blockDefinition.physics().canAttach()) {
            return false;
        }

        var nBlockContext = level.getBlockContext(blockContext.pos().m_121955_(direction.getNormal()));
        // Looking DOWN, even a neighbour without a block definition counts as a connection,
        // provided it is not unstable.
        if (!direction.equals(ExtendedDirection.DOWN) && nBlockContext.blockDefinition() == null) return false;
        if (level.blockStabilityManager().isBlockUnstable(nBlockContext.pos())) return false;

        return true;
    }
}
