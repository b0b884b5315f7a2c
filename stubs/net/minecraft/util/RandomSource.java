// Stand-in for the Minecraft class net.minecraft.util.RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() {
        return new Legacy(new Random());
    }

    static RandomSource m_216335_(long seed) {
        return new Legacy(new Random(seed));
    }

    int m_188503_(int bound);

    float m_188501_();

    double m_188500_();

    // java.util.Random uses the same linear congruential generator as Minecraft's LegacyRandomSource.
    record Legacy(Random random) implements RandomSource {
        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }
    }
}
