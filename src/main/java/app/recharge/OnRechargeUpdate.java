package app.recharge;

/**
 * Called when recharge data has been updated.
 */
public interface OnRechargeUpdate {
    void onUpdate();
}
