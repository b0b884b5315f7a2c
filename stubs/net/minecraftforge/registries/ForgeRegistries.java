// Stand-in for the Forge class net.minecraftforge.registries.ForgeRegistries.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS;
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES;

    static {
        ForgeRegistry<Block> blocks = new ForgeRegistry<>(Registries.f_256747_);
        Blocks.vanillaBlocks().forEach(blocks::register);
        // The vanilla and Forge tags, reduced to the blocks the stand-in knows.
        blocks.bindTag(new ResourceLocation("logs"), List.of(Blocks.f_49999_));
        blocks.bindTag(new ResourceLocation("planks"), List.of(Blocks.f_50705_));
        blocks.bindTag(new ResourceLocation("sand"), List.of(Blocks.f_49992_));
        blocks.bindTag(new ResourceLocation("dirt"), List.of(Blocks.f_50493_, Blocks.f_50440_));
        blocks.bindTag(new ResourceLocation("leaves"), List.of(Blocks.f_50050_));
        blocks.bindTag(new ResourceLocation("slabs"), List.of(Blocks.f_50398_));
        blocks.bindTag(new ResourceLocation("anvil"), List.of(Blocks.f_50322_, Blocks.f_50323_, Blocks.f_50324_));
        blocks.bindTag(new ResourceLocation("forge", "stone"), List.of(Blocks.f_50069_));
        blocks.bindTag(new ResourceLocation("forge", "cobblestone"), List.of(Blocks.f_50652_));
        BLOCKS = blocks;

        // Only two entity types are registered here, whereas Forge's ENTITY_TYPES holds every
        // vanilla entity type, so a lookup of any other vanilla id gives null.
        ForgeRegistry<EntityType<?>> entityTypes = new ForgeRegistry<>(Registries.f_256939_);
        entityTypes.register(new ResourceLocation("item"), EntityType.f_20461_);
        entityTypes.register(new ResourceLocation("player"), EntityType.f_20532_);
        ENTITY_TYPES = entityTypes;
    }

    private ForgeRegistries() {
    }

    // Host: removes every mod (non-"minecraft") entry from the registries, e.g. between two stand-in servers.
    public static void clearModEntries() {
        ((ForgeRegistry<Block>) BLOCKS).clearModEntries();
        ((ForgeRegistry<EntityType<?>>) ENTITY_TYPES).clearModEntries();
    }
}
