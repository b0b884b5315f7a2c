// Stand-in for the Minecraft class net.minecraft.nbt.IntTag.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int data;

    public IntTag(int data) {
        this.data = data;
    }

    @Override
    public byte m_7060_() {
        return 3;
    }

    @Override
    public IntTag m_6426_() {
        return this;
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public String toString() {
        return data + "";
    }
}
