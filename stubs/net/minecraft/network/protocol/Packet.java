// Stand-in for the Minecraft class net.minecraft.network.protocol.Packet.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

// No network here: a packet is only a typed value handed back by Entity.getAddEntityPacket.
public interface Packet<T extends PacketListener> {
}
