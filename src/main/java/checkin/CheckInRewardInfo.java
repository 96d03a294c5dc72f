package checkin;

/**
 * The reward of a daily check-in, kept by the check-in dialog.
 */
public class CheckInRewardInfo {
}
