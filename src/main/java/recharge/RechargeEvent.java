package recharge;

/**
 * Posted after a recharge; carries the number of coins added.
 */
public class RechargeEvent {
    public long coins;
}
