/*
 * Random ints in an inclusive range from one shared Random.
 */
package com.alvenor.mldoctrans.Util;

import java.util.Random;

public class RandomUtil {
    private static final Random RANDOM = new Random();

    // min..max, both included
    public static int getRandomNum(int min, int max) {
        // For 3..5, nextInt(3) gives 0..2, then adding 3 gives 3..5.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
