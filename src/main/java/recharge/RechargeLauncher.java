package recharge;

/**
 * Opens the recharge page for a room (user id, source, continuous type, page). The recharge page
 * needs an activity to start from, which this call is not given, so nothing is opened.
 */
public final class RechargeLauncher {

    private RechargeLauncher() {
    }

    public static void openRecharge(String userId, int source, int continuousType, int page) {
    }
}
