// Stand-in for the Forge class net.minecraftforge.fml.ModList.
package net.minecraftforge.fml;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.forgespi.language.ModFileScanData;

/** The loaded mods: their ids and one scan result per mod. */
public class ModList {
    private static ModList instance;

    private final Map<String, ModFileScanData> mods;

    private ModList(Map<String, ModFileScanData> mods) {
        this.mods = Collections.unmodifiableMap(new LinkedHashMap<>(mods));
    }

    /** Stand-in only: the host builds the list (mod id -> scan data) before constructing the mods. */
    public static ModList of(Map<String, ModFileScanData> mods) {
        instance = new ModList(mods);
        return instance;
    }

    public static ModList get() {
        return instance;
    }

    public List<ModFileScanData> getAllScanData() {
        return List.copyOf(mods.values());
    }
}
