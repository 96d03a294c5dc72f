/*
 * Two mutable long counters, both starting at zero.
 */
package app.stats;

public class CounterPair {
    public long first = 0;
    public long second = 0;
}
