/*
 * Holds two mutable ints with no behaviour of its own.
 */
package app.bonus;

public class IntPair {
    public int first;
    public int second;
}
