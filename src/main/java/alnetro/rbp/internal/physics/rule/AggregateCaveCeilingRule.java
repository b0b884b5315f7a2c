/*
 * Treats a block as a cave ceiling when either a weight-based rule or an overhang-limit rule
 * accepts it. The weight rule is asked first, and the simple rule only if the weight rule says no.
 * The factory derives the overhang limits from the world's cave strengthening factor.
 */
package alnetro.rbp.internal.physics.rule;

import alnetro.rbp.internal.level.RBPLevel;
import alnetro.rbp.internal.level.RBPWorldDefinition;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;

public class AggregateCaveCeilingRule implements CaveCeilingRule {

    private final WeightBasedCaveCeilingRule weightRule;
    private final SimpleCaveCeilingRule simpleRule;

    public AggregateCaveCeilingRule(int maxVerticalOverhang, int maxHorizontalOverhang, boolean ignoreLiquidPockets) {
        this.weightRule = new WeightBasedCaveCeilingRule(ignoreLiquidPockets);
        this.simpleRule = new SimpleCaveCeilingRule(maxVerticalOverhang, maxHorizontalOverhang, ignoreLiquidPockets);
    }

    public static AggregateCaveCeilingRule of(RBPWorldDefinition worldDef) {
        int strengthenFactor = worldDef.physics().caveStrengthening().strengthenFactor();
        boolean ignoreLiquidPockets = worldDef.physics().caveStrengthening().ignoreLiquidPockets();

        // Rounded down to an even number
        int maxVerticalOverhang = (strengthenFactor >> 1) << 1;
        // Shifting left by 4 multiplies by 16, so a factor of 5 gives a horizontal limit of 80.
        int maxHorizontalOverhang = strengthenFactor << 4;

        return new AggregateCaveCeilingRule(maxVerticalOverhang, maxHorizontalOverhang, ignoreLiquidPockets);
    }

    @Override
    public boolean isResultCacheable() {
        // Never cacheable, whatever the two inner rules report.
        return false;
    }

    @Override
    public boolean evaluate(RBPLevel level, RPBlockContext blockContext) {
        if (weightRule.evaluate(level, blockContext)) return true;
        if (simpleRule.evaluate(level, blockContext)) return true;
        return false;
    }
}
