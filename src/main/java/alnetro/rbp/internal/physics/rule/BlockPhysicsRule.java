/*
 * Base of all physics rules; each rule reports whether its result may be cached.
 */
package alnetro.rbp.internal.physics.rule;

public interface BlockPhysicsRule {
    boolean isResultCacheable();
}
