/*
 * Plain mutable holder of an enabled flag and a Callback2 listener.
 */
package app.model;

public class StateHolder {
    public interface Callback2 {}

    public boolean enabled;
    public Callback2 listener;
}
