// Replaces the core library's class alnetro.realisticphysics.internal.level.block.BlockDefinitionCatalog.
package alnetro.realisticphysics.internal.level.block;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.state.BlockState;

/** Maps block states to definitions by definition name. */
public class BlockDefinitionCatalog {

    public static final BlockDefinitionCatalog EMPTY = new BlockDefinitionCatalog(Collections.emptyMap(), Collections.emptyMap());

    private final Map<String, BlockDefinition> definitions;
    private final Map<BlockState, String> stateDefinitions;

    /**
     * @param definitions      definition name -> definition
     * @param stateDefinitions block state -> definition name
     */
    public BlockDefinitionCatalog(Map<String, BlockDefinition> definitions, Map<BlockState, String> stateDefinitions) {
        this.definitions = new HashMap<>(definitions);
        this.stateDefinitions = new HashMap<>(stateDefinitions);
    }

    /** The definition of the state, or null when it is unmapped. */
    @Nullable
    public BlockDefinition get(BlockState state) {
        String name = this.stateDefinitions.get(state);
        return name == null ? null : this.definitions.get(name);
    }
}
