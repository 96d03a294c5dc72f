package recharge;

/**
 * Posted when a page opens the recharge panel.
 */
public class ChargePanelOpenedEvent {
}
