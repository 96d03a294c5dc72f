/*
 * Holds a mutable int, starting at 0, so a count can be shared by reference.
 */
package app.live.request2;

/**
 * 计数器
 */
public class CounterHolder {
    public int count = 0;
}
