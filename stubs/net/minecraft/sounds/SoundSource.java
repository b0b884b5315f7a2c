// Stand-in for the Minecraft class net.minecraft.sounds.SoundSource.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
