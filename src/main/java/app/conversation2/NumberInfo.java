/*
 * Mutable holder for a single integer, with no logic.
 */
package app.conversation2;

public class NumberInfo{
    public int number;
}
