/*
 * Declares the single stop callback that gift players implement.
 */
package app.gift.anim2;

public interface Stoppable {
    void onStop();
}
