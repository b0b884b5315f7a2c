// Stand-in for the Minecraft class net.minecraft.network.PacketListener.
package net.minecraft.network;

public interface PacketListener {
}
