/*
 * Work held in GroupRechargeManager's list and run on the main thread after each refresh.
 */
package app.recharge.group;

public interface PendingCallback {
    void execute();
}
