/*
 * Plain mutable holder pairing a name with an integer count.
 */
package app.common.model;

public class NamedCount {
    public String name;
    public int count;
}
