package app.live.callback;

/**
 * Simple wrapper class for a boolean value.
 */
public class BooleanHolder {
    public boolean value;
}
