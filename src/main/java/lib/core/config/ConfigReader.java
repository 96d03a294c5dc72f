package lib.core.config;

import android.content.Context;

/**
 * The config the follow feed's adapter hands its video cards on each bind (DynamicAdapter). Which
 * config it reads, and what a card does with it, is shown nowhere in the tree (no card reads it),
 * so there is none to read.
 */
public class ConfigReader {

    public static Object read(Context context) {
        return null;
    }
}
