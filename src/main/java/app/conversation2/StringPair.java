/*
 * Mutable holder for two strings, with no logic of its own.
 */
package app.conversation2;

public class StringPair {
    public String first;
    public String second;
}
