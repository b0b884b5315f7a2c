/*
 * Lists four outcomes for one traversal step, including a one-time rejection.
 */
package alnetro.rbp.internal.level.scan;

public enum TraversalAction
{
    ACCEPT_BLOCK,
    REJECT_BLOCK,
    REJECT_BLOCK_ONCE,
    ABORT
}
