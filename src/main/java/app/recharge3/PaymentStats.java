/*
 * Mutable record of one payment attempt: start and end time, order id, type, count, retries and
 * state, all starting at zero or null.
 */
package app.recharge3;

public class PaymentStats {
    public long startTime;
    public long endTime;
    public String orderId;

    public int type = 0;
    public int count = 0;
    public int retryCount = 0;
    public int state = 0;
}
