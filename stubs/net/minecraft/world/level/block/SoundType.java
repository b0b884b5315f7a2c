// Stand-in for the Minecraft class net.minecraft.world.level.block.SoundType.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType f_56736_ = of("wood");
    public static final SoundType f_56739_ = of("gravel");
    public static final SoundType f_56740_ = of("grass");
    public static final SoundType f_56742_ = of("stone");
    public static final SoundType f_56744_ = of("glass");
    public static final SoundType f_56746_ = of("sand");
    public static final SoundType f_56749_ = of("anvil");

    private final SoundEvent placeSound;
    private final SoundEvent fallSound;

    // Minecraft also keeps volume, pitch and the break/step/hit sounds, which nobody reads here.
    private SoundType(SoundEvent placeSound, SoundEvent fallSound) {
        this.placeSound = placeSound;
        this.fallSound = fallSound;
    }

    private static SoundType of(String material) {
        return new SoundType(event(material, "place"), event(material, "fall"));
    }

    private static SoundEvent event(String material, String kind) {
        return SoundEvent.m_262824_(new ResourceLocation("block." + material + "." + kind));
    }

    public SoundEvent m_56777_() {
        return placeSound;
    }
}
