package com.app.letter.data;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ListRegistry {
    public static ConcurrentHashMap<String, ArrayList> pendingLists = new ConcurrentHashMap<>();

    // Stores the list under a time-based token not yet in use (up to 10 attempts) and returns the token.
    public static String register(ArrayList input) {
        String token;
        boolean exists;
        int loopCount = 0;
        do {
            // Token is the elapsed nanoseconds plus a random offset below 100000, written as a
            // decimal string.
            token = String.valueOf(SystemClock.elapsedRealtimeNanos() + (int) (Math.random() * 100000));
            exists = pendingLists.containsKey(token);
            // A list is stored only under a token not already present, so an existing entry is
            // never overwritten.
            if (!exists) pendingLists.put(token, input);
            loopCount++;
            if (loopCount >= 10) break;
        } while (exists);
        return token;
    }
}
