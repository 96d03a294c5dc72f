package random;

import java.util.Random;

/**
 * The process's shared random number source.
 */
public class RandomHolder {

    public static final Random random = new Random();

    private RandomHolder() {
    }
}
