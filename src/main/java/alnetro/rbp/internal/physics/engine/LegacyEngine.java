package alnetro.rbp.internal.physics.engine;

import alnetro.rbp.internal.level.RBPWorldDefinition;
import alnetro.rbp.internal.physics.rule.BasicNeighbourConnectionRule;
import alnetro.rbp.internal.physics.rule.BlockPhysicsRules;
import alnetro.rbp.internal.physics.rule.LegacySupportPillarRule;
import alnetro.rbp.internal.physics.rule.SimpleCaveCeilingRule;

/**
 * The "legacy" engine of the versions before 1.12.2-2.0.0: any block resting on another is a
 * pillar, and cave ceilings use the overhang rule of the world definition.
 */
public class LegacyEngine extends RuleBasedPhysicsEngine {

    public LegacyEngine(RBPWorldDefinition worldDef) {
        // Only the pillar rule and the cave ceiling rule differ from RealisticEngine. The
        // neighbour connection rule is the same in both.
        super(new BlockPhysicsRules(new LegacySupportPillarRule(), SimpleCaveCeilingRule.of(worldDef), new BasicNeighbourConnectionRule()));
    }
}
