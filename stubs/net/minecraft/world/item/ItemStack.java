// Stand-in for the Minecraft class net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

// An item is just its id here (block items share their block's id).
public final class ItemStack {
    private static final ResourceLocation AIR = new ResourceLocation("air");
    public static final ItemStack f_41583_ = new ItemStack(AIR, 0);

    private final ResourceLocation item;
    private int count;

    public ItemStack(ResourceLocation item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(Block block, int count) {
        this(ForgeRegistries.BLOCKS.getKey(block), count);
    }

    public boolean m_41619_() {
        return this == f_41583_ || item.equals(AIR) || count <= 0;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item, count);
    }

    public CompoundTag m_41739_(CompoundTag tag) {
        tag.m_128359_("id", item.toString());
        tag.m_128344_("Count", (byte) count);
        return tag;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        // Any parsable id is kept even if no such item is registered; Minecraft turns an unknown
        // id into air, which makes the stack empty.
        return id == null ? f_41583_ : new ItemStack(id, tag.m_128445_("Count"));
    }

    // Readable: the item's id.
    public ResourceLocation getItemId() {
        return m_41619_() ? AIR : item;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + getItemId().m_135815_();
    }
}
