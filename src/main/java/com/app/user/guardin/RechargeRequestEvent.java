package com.app.user.guardin;

/**
 * Posted on the EventBus when a guard purchase finds the balance too low: a screen that subscribes
 * to it (a live room) opens its own recharge; without a subscriber the purchase dialog opens the
 * recharge page itself.
 */
public class RechargeRequestEvent {
}
