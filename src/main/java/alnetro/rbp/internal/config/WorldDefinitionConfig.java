/*
 * Pairs a world definition with the dimension IDs it applies to.
 */
package alnetro.rbp.internal.config;

import java.util.Set;

import alnetro.rbp.internal.level.RBPWorldDefinition;
import alnetro.realisticphysics.internal.config.RPConfig;

public interface WorldDefinitionConfig extends RPConfig<WorldDefinitionConfig.Model> {
    record Model(RBPWorldDefinition worldDefinition, Set<String> dimensionIds) {
        /**
         * Takes its arguments in reverse order of the record's components.
         */
        public static Model of(Set<String> dimensions, RBPWorldDefinition worldDef) {
            return new Model(worldDef, dimensions);
        }
    }
}
