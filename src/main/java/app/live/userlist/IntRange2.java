/*
 * Mutable pair of int fields, start and end, with no validation.
 */
package app.live.userlist;

public class IntRange2 {
    public int start;
    public int end;
}
