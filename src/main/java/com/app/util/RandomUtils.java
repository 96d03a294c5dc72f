package com.app.util;

import java.util.Random;

/**
 * Random numbers for animations, from one shared generator.
 */
public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * A value from 0 up to bound - 1.
     */
    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
