// Stand-in for the Minecraft class net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

// The vanilla blocks the stand-in knows, in Minecraft's registration order.
public final class Blocks {
    private static final Map<ResourceLocation, Block> VANILLA = new LinkedHashMap<>();

    public static final Block f_50016_ = register("air", new Block(Properties.of().air().replaceable().noCollission().noLootTable()));
    public static final Block f_50069_ = register("stone", new Block(Properties.of().sound(SoundType.f_56742_).drops("cobblestone")));
    public static final Block f_50440_ = register("grass_block", new Block(Properties.of().sound(SoundType.f_56740_).drops("dirt")));
    public static final Block f_50493_ = register("dirt", new Block(Properties.of().sound(SoundType.f_56739_)));
    public static final Block f_50652_ = register("cobblestone", new Block(Properties.of().sound(SoundType.f_56742_)));
    public static final Block f_50705_ = register("oak_planks", new Block(Properties.of().sound(SoundType.f_56736_)));
    public static final Block f_50752_ = register("bedrock", new Block(Properties.of().sound(SoundType.f_56742_).noLootTable()));
    public static final Block f_49990_ = register("water", new LiquidBlock(Fluids.f_76193_, Properties.of().replaceable().noCollission().liquid().noLootTable()));
    public static final Block f_49992_ = register("sand", new FallingBlock(Properties.of().sound(SoundType.f_56746_)));
    public static final Block f_49994_ = register("gravel", new FallingBlock(Properties.of().sound(SoundType.f_56739_)));
    /**
     * A plain block in this stub, with no axis property, unlike Minecraft's rotated pillar log.
     */
    public static final Block f_49999_ = register("oak_log", new Block(Properties.of().sound(SoundType.f_56736_)));
    /**
     * Minecraft's oak leaves can drop saplings, sticks or apples; here they drop nothing.
     */
    public static final Block f_50050_ = register("oak_leaves", new Block(Properties.of().sound(SoundType.f_56740_).noLootTable()));
    public static final Block f_50058_ = register("glass", new Block(Properties.of().sound(SoundType.f_56744_).noLootTable()));
    public static final Block f_50110_ = register("moving_piston", new Block(Properties.of().noCollission().noLootTable()));
    public static final Block f_50076_ = register("bricks", new Block(Properties.of().sound(SoundType.f_56742_)));
    /**
     * A plain block in this stub, so unlike Minecraft's TNT it cannot be lit or explode.
     */
    public static final Block f_50077_ = register("tnt", new Block(Properties.of().sound(SoundType.f_56740_)));
    public static final Block f_50081_ = register("torch", new TorchBlock(Properties.of().noCollission().sound(SoundType.f_56736_)));
    public static final Block f_50087_ = register("chest", new ChestBlock(Properties.of().sound(SoundType.f_56736_)));
    public static final Block f_50398_ = register("oak_slab", new SlabBlock(Properties.of().sound(SoundType.f_56736_)));
    public static final Block f_50322_ = register("anvil", new AnvilBlock(Properties.of().sound(SoundType.f_56749_)));
    public static final Block f_50323_ = register("chipped_anvil", new AnvilBlock(Properties.of().sound(SoundType.f_56749_)));
    public static final Block f_50324_ = register("damaged_anvil", new AnvilBlock(Properties.of().sound(SoundType.f_56749_)));

    private Blocks() {
    }

    private static Block register(String id, Block block) {
        VANILLA.put(new ResourceLocation(id), block);
        return block;
    }

    // Host: every vanilla block by id, for filling the block registry.
    public static Map<ResourceLocation, Block> vanillaBlocks() {
        return Collections.unmodifiableMap(VANILLA);
    }
}
