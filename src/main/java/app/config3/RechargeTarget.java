package app.config3;

/**
 * What a recharge-control reply is handed back to (the watching fragment's recharge request): the
 * reply then decides whether the recharge page is opened for it.
 */
public interface RechargeTarget {
}
