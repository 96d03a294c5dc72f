/*
 * Takes a boolean at construction but keeps no fields or state.
 */
package app.holder2;

public class ToggleParam {
    public ToggleParam(boolean flag) {
    }
}
