/*
 * Pairs a block context with the operation chosen for it; both references are set once by the
 * constructor and only read back through the accessors.
 */
package alnetro.rbp.internal.physics;

import alnetro.realisticphysics.internal.level.block.RPBlockContext;

public class ProcessedBlock {

    private final RPBlockContext blockContext;
    /**
     * One of NONE, FALL, CRUSH or RECALCULATE_PHYSICS, stored exactly as passed with no null
     * check.
     */
    private final ProcessedBlockOperation operation;


    public ProcessedBlock(RPBlockContext blockContext, ProcessedBlockOperation operation) {
        this.blockContext = blockContext;
        this.operation = operation;
    }


    public RPBlockContext blockContext() {
        return blockContext;
    }

    public ProcessedBlockOperation operation() {
        return operation;
    }

}
