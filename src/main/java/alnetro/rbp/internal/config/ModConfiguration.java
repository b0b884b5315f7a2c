/*
 * Immutable snapshot of the loaded configuration: the main settings, every world definition, the
 * global block definitions, and each world's own block definitions. The constructor copies the
 * given lists and map into Guava immutable collections, so later changes to the caller's
 * collections don't reach this object. Each accessor returns the stored immutable instance.
 */
package alnetro.rbp.internal.config;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

public class ModConfiguration {
    private final MainConfig.Model mainConfig;
    private final ImmutableList<WorldDefinitionConfig.Model> worldDefinitions;
    private final ImmutableList<BlockDefinitionConfig.Model> globalBlockDefinitions;
    private final ImmutableMap<WorldDefinitionConfig.Model, ImmutableList<BlockDefinitionConfig.Model>> worldBlockDefinitions;

    public ModConfiguration(MainConfig.Model mainConfig,
                            List<WorldDefinitionConfig.Model> worldDefinitions,
                            List<BlockDefinitionConfig.Model> globalBlockDefinitions,
                            Map<WorldDefinitionConfig.Model, ImmutableList<BlockDefinitionConfig.Model>> worldBlockDefinitions) {
        this.mainConfig = mainConfig;
        // Guava copyOf rejects null elements with a NullPointerException, so none of these
        // collections may contain null.
        this.worldDefinitions = ImmutableList.copyOf(worldDefinitions);
        this.globalBlockDefinitions = ImmutableList.copyOf(globalBlockDefinitions);
        // Keys are records, so lookups match by component equality, not identity.
        this.worldBlockDefinitions = ImmutableMap.copyOf(worldBlockDefinitions);
    }

    public MainConfig.Model main() {
        return mainConfig;
    }

    public ImmutableList<WorldDefinitionConfig.Model> worldDefinitions() {
        return worldDefinitions;
    }

    public ImmutableList<BlockDefinitionConfig.Model> globalBlockDefinitions() {
        return globalBlockDefinitions;
    }

    public ImmutableMap<WorldDefinitionConfig.Model, ImmutableList<BlockDefinitionConfig.Model>> worldBlockDefinitions() {
        return worldBlockDefinitions;
    }
}
