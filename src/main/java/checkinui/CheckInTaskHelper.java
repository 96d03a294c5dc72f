package checkinui;

/**
 * Helper a check-in dialog keeps for its daily tasks.
 */
public class CheckInTaskHelper {
}
