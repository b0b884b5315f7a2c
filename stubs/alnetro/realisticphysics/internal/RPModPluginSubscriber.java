// Replaces the core library's class alnetro.realisticphysics.internal.RPModPluginSubscriber.
package alnetro.realisticphysics.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plug-in class (implementing RPBlockPhysicsPlugin, with a public no-argument
 * constructor) for the core to find among the loaded mods' classes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RPModPluginSubscriber {
}
