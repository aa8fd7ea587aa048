/*
 * One shared Random, seeded with the clock time when the class loads.
 */
package expert;

import java.util.Random;

/**
 * Singleton Rand
 */
public class RandomHolder {
    public static final Random random = new Random(System.currentTimeMillis());

    public static Random getRandom() {
        return random;
    }
}
