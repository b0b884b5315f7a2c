// Stand-in for the Minecraft class net.minecraft.world.level.block.state.StateDefinition.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import net.minecraft.world.level.block.state.properties.Property;

// All states of an owner: one per combination of property values, in property order.
public class StateDefinition<O, S> {
    private final O owner;
    private final Map<String, Property<?>> propertiesByName = new LinkedHashMap<>();
    private final ImmutableList<S> states;
    private final Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();

    public StateDefinition(O owner, List<Property<?>> properties, BiFunction<O, ImmutableMap<Property<?>, Comparable<?>>, S> factory) {
        this.owner = owner;
        List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        for (Property<?> property : properties) {
            // Only duplicate names are rejected here, while Minecraft's builder also rejects names
            // outside lower-case letters, digits and underscores and properties with fewer than
            // two values. In this stub a property with no values leaves no states, so m_61090_
            // throws.
            if (propertiesByName.put(property.m_61708_(), property) != null) {
                throw new IllegalArgumentException(owner + " has duplicate property: " + property.m_61708_());
            }
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> base : combinations) {
                for (Comparable<?> value : property.m_6908_()) {
                    Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(base);
                    values.put(property, value);
                    next.add(values);
                }
            }
            combinations = next;
        }
        ImmutableList.Builder<S> builder = ImmutableList.builder();
        for (Map<Property<?>, Comparable<?>> values : combinations) {
            S state = factory.apply(owner, ImmutableMap.copyOf(values));
            byValues.put(values, state);
            builder.add(state);
        }
        this.states = builder.build();
    }

    public ImmutableList<S> m_61056_() {
        return states;
    }

    public S m_61090_() {
        return states.get(0);
    }

    @Nullable
    public Property<?> m_61081_(String name) {
        return propertiesByName.get(name);
    }

    // Readable: the state with exactly these property values, or null.
    @Nullable
    public S stateFor(Map<Property<?>, Comparable<?>> values) {
        return byValues.get(values);
    }

    @Override
    public String toString() {
        return "StateDefinition{owner=" + owner + ", properties=" + propertiesByName.keySet() + "}";
    }
}
