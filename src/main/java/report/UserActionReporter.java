package report;

/**
 * Reports a click on a user (UnionGiftTopView: the gift target's head in the gift panel's top bar).
 * No stat name or keys for this report stand in the tree, so nothing is sent.
 */
public final class UserActionReporter {

    private UserActionReporter() {
    }

    public static void reportUserClick(String uid, int source, int action, int position) {
    }
}
