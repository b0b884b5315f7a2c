// Stand-in for the Minecraft class net.minecraft.nbt.NumericTag; one class stands in for its byte, int, float and double tags.
package net.minecraft.nbt;

public class NumericTag implements Tag {
    private final byte type;
    private final Number data;

    /** The type is Minecraft's tag id: 1 byte, 3 int, 5 float, 6 double. */
    public NumericTag(byte type, Number data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public byte m_7060_() {
        return type;
    }

    @Override
    public NumericTag m_6426_() {
        return this;
    }

    /**
     * Truncates toward zero for float and double tags, but Minecraft floors them, so -1.5 gives -1
     * here and -2 there.
     */
    public int getAsInt() {
        return data.intValue();
    }

    public byte getAsByte() {
        return data.byteValue();
    }

    public float getAsFloat() {
        return data.floatValue();
    }

    public double getAsDouble() {
        return data.doubleValue();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag other && type == other.type && data.equals(other.data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        return switch (type) {
            case 1 -> data + "b";
            case 5 -> data + "f";
            case 6 -> data + "d";
            default -> String.valueOf(data);
        };
    }
}
