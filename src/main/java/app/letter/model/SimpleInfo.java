/*
 * Plain holder pairing a name with an integer value, without behavior.
 */
package app.letter.model;

public class SimpleInfo {
    public String name;
    public int value;
}
