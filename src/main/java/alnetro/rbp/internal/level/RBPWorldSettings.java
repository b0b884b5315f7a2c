/*
 * Declares an empty class with no fields, constructors or methods.
 */
package alnetro.rbp.internal.level;

public class RBPWorldSettings
{
}
