// Stand-in for Minecraft 1.20.1 (not the game): only what ac_core and its tests call.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random = new Random();

    public double m_188500_() {
        return random.nextDouble();
    }

    public void setSeed(long seed) {
        random.setSeed(seed);
    }
}
