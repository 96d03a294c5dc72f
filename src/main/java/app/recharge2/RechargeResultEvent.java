/*
 * EventBus payload carrying whether a first-recharge purchase succeeded.
 */
package app.recharge2;

public class RechargeResultEvent {
    public boolean success;
    public RechargeResultEvent(boolean success) {
        this.success = success;
    }
}
