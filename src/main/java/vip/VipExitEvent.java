package vip;

/**
 * Posted when a user's VIP ends; carries that user's id.
 */
public class VipExitEvent {
    public String userId;
}
