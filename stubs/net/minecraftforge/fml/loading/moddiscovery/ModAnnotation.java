// Stand-in for the Forge class net.minecraftforge.fml.loading.moddiscovery.ModAnnotation.
package net.minecraftforge.fml.loading.moddiscovery;

public class ModAnnotation {
    /** An enum constant found in annotation data: the enum's type descriptor and the constant's name. */
    public record EnumHolder(String desc, String value) {
    }

    private ModAnnotation() {
    }
}
