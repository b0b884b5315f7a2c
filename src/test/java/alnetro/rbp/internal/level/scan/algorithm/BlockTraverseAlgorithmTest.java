/*
 * Drives the two traversal algorithms from a fixed origin through a visitor. The visitor accepts
 * only a chosen set of positions and records each offered step as a parent and child pair.
 * Breadth-first traversal is checked for the order in which accepted positions are expanded, and
 * for never stepping straight to a position that differs on all three axes. Grid traversal is
 * checked for offering only positions on the lines through the origin.
 */
package alnetro.rbp.internal.level.scan.algorithm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;

import alnetro.rbp.internal.level.scan.TraversedBlock;

class BlockTraverseAlgorithmTest {
    /**
     * Origin of every traversal; the expected positions are written as offsets from it.
     */
    private static final BlockPos O = new BlockPos(5, 70, 5);

    /**
     * Bare node type that only passes its position and parent to TraversedBlock.
     */
    static class Node extends TraversedBlock<Node> {
        Node(BlockPos pos, Node parent) {
            super(pos, parent);
        }
    }

    @Test
    void breadthFirstExpandsUpBeforeDownBeforeDiagonalsAndNeverStepsToACorner() {
        List<BlockPos[]> steps = traverse(new BreadthFirstTraverseAlgorithm(8, 2), Set.of(O, O.m_7494_(), O.m_7495_(), O.m_7918_(1, 1, 0), O.m_7918_(1, 1, 1)));
        Set<BlockPos> expanded = new LinkedHashSet<>();
        // A position's first appearance as a parent marks when it was expanded, so the
        // LinkedHashSet keeps expansion order.
        steps.forEach(step -> expanded.add(step[0]));
        // the corner is reached only through the diagonal, never straight from the origin
        assertEquals(List.of(O, O.m_7494_(), O.m_7495_(), O.m_7918_(1, 1, 0), O.m_7918_(1, 1, 1)), List.copyOf(expanded));
        // Counts steps whose two ends differ on every axis with an m_123333_ value of 3, that is a
        // corner step. The corner O + (1, 1, 1) must come only from the accepted diagonal, so the
        // count is zero.
        assertEquals(0, steps.stream().filter(s -> s[0].m_123333_(s[1]) == 3 && s[0].m_123342_() != s[1].m_123342_() && s[0].m_123341_() != s[1].m_123341_() && s[0].m_123343_() != s[1].m_123343_()).count());
    }

    @Test
    void gridOffersOnlyPositionsOnItsLines() {
        List<BlockPos[]> steps = traverse(new GridTraverseAlgorithm(2, 8, 2, Integer.MAX_VALUE), Set.of(O, O.m_7918_(1, 0, 0), O.m_7494_()));
        Set<BlockPos> offered = new LinkedHashSet<>();
        // Each offered position counts once, whichever parent offered it.
        steps.forEach(step -> offered.add(step[1].m_121996_(O)));
        // The six neighbours of O plus (2, 0, 0) and (0, 2, 0), offered after (1, 0, 0) and (0, 1,
        // 0) were accepted. Nothing off the lines through O appears.
        assertEquals(Set.of(new BlockPos(1, 0, 0), new BlockPos(-1, 0, 0), new BlockPos(0, 0, 1), new BlockPos(0, 0, -1), new BlockPos(0, 1, 0),
                new BlockPos(0, -1, 0), new BlockPos(2, 0, 0), new BlockPos(0, 2, 0)), offered);
    }

    // Accepts only the given positions; returns each offered step as {parent, node}.
    private static List<BlockPos[]> traverse(BlockTraverseAlgorithm algorithm, Set<BlockPos> accepted) {
        List<BlockPos[]> steps = new ArrayList<>();
        algorithm.<Node>traverse(O, context -> {
            // The root has no parent, so it is never recorded as a step.
            if (!context.isRoot()) steps.add(new BlockPos[] {context.getParentNode().blockPos(), context.getNodePos()});
            if (accepted.contains(context.getNodePos())) context.acceptBlock(new Node(context.getNodePos(), context.getParentNode()));
            else context.rejectBlock();
            return context.getResult();
        });
        return steps;
    }
}
