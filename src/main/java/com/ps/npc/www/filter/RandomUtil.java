package com.ps.npc.www.filter;

import java.util.Random;

/**
 * Random numbers for the filters.
 */
public class RandomUtil {
    private static final Random RANDOM = new Random();

    /** A random int from min to max, both included. */
    public static int randomInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
