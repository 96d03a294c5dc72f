package seat;

import app.audience2.AudienceBean;

/**
 * Pairs an audience user with its seat index.
 */
public class SeatInfo {
    public int index;
    public AudienceBean user;

    public SeatInfo(AudienceBean user, int index) {
        this.user = user;
        this.index = index;
    }
}
