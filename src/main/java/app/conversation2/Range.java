/*
 * Plain pair of integer bounds, start and end, with no checks.
 */
package app.conversation2;

public class Range {
    public int start;
    public int end;
}
