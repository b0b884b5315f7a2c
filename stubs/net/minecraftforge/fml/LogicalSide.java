// Stand-in for the Forge class net.minecraftforge.fml.LogicalSide.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT,
    SERVER;
}
