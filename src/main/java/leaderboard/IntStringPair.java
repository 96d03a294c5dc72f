/*
 * Plain holder pairing an int with a String; it has no behavior.
 */
package leaderboard;

public class IntStringPair {
    public int number;
    public String text;
}
