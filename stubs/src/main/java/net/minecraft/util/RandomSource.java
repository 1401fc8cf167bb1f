// Stand-in of Minecraft 1.21.1.
package net.minecraft.util;

import java.util.Random;

/**
 * A subclass of java.util.Random, where the game's RandomSource is an interface.
 */
public class RandomSource extends Random {
    public static RandomSource create() {
        return new RandomSource();
    }
}
