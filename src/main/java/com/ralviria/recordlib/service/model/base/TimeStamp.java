package com.ralviria.recordlib.service.model.base;

/**
 * Clock of the recorded frames, in nanoseconds.
 */
public class TimeStamp {

    public static long timeStamp() {
        return System.nanoTime();
    }
}
