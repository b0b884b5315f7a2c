package alnetro.rbp.internal.physics.engine;

import alnetro.rbp.internal.level.RBPWorldDefinition;
import alnetro.rbp.internal.physics.rule.AggregateCaveCeilingRule;
import alnetro.rbp.internal.physics.rule.BasicNeighbourConnectionRule;
import alnetro.rbp.internal.physics.rule.BlockPhysicsRules;
import alnetro.rbp.internal.physics.rule.WeightBasedSupportPillarRule;

/**
 * The "realistic" engine: pillars must carry the weight above them, and cave ceilings are
 * strengthened by the weight rule or the overhang rule of the world definition.
 */
public class RealisticEngine extends RuleBasedPhysicsEngine {

    public RealisticEngine(RBPWorldDefinition worldDef) {
        // Only the pillar and cave ceiling rules differ from LegacyEngine. The cave ceiling rule
        // is built from the world definition.
        super(new BlockPhysicsRules(new WeightBasedSupportPillarRule(), AggregateCaveCeilingRule.of(worldDef), new BasicNeighbourConnectionRule()));
    }
}
