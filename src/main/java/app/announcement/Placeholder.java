/*
 * Empty class with only a no-argument constructor and no state.
 */
package app.announcement;

public class Placeholder {

    public Placeholder() {}
}
