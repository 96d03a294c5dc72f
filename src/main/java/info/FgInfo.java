package info;

/**
 * What the app knows about the user's "fond" picks (the hosts and tags they chose to follow):
 * the days since registration that the server reports, whether picks were saved and the state of
 * the settings red point.
 */
public class FgInfo {
    private static volatile FgInfo instance;

    /** Days since the user registered, as the server last reported. */
    public int registerDay;
    /** 1 once the user has saved picks, 0 before. */
    public int state;
    /** State of the settings red point: 0 not shown yet, 2 seen. */
    public int redPointState;

    public static FgInfo getInstance() {
        if (instance == null) {
            synchronized (FgInfo.class) {
                if (instance == null) {
                    instance = new FgInfo();
                }
            }
        }
        return instance;
    }

    public void update(int state) {
        this.state = state;
    }

    public void markRedPoint(int state) {
        this.redPointState = state;
    }

    /** With picks saved, the red point comes back once a day instead of once ever. */
    public boolean isDailyMode() {
        return state == 1;
    }
}
