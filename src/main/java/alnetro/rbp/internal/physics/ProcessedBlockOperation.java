package alnetro.rbp.internal.physics;

/**
 * The operations that can result from processing a block.
 */
public enum ProcessedBlockOperation {


    /**
     * Nothing is done with the block.
     */
    NONE,

    /**
     * The block falls.
     */
    FALL,

    /**
     * The block is crushed.
     */
    CRUSH,


    /**
     * The physics of the block are recalculated.
     */
    RECALCULATE_PHYSICS

    ;

}
