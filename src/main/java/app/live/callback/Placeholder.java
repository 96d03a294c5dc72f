/*
 * Empty class with no state and only a no-argument constructor.
 */
package app.live.callback;

public class Placeholder {
    public Placeholder() {
    }
}
