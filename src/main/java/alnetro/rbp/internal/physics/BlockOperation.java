/*
 * Lists the two operation kinds, FALL and BREAK, that scheduled blocks carry.
 */
package alnetro.rbp.internal.physics;

public enum BlockOperation {
    FALL,
    BREAK
}
