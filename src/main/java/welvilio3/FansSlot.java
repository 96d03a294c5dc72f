package welvilio3;

/**
 * The result of setting or removing a room admin, posted on the EventDispatcher for the host's
 * chat screens: result 1 = done, 7 = the admin list is full; action 1 = set admin, 2 = remove
 * admin; fullCount is the admin count the full-list dialog shows (-1 when unknown).
 */
public class FansSlot {
    public final int result;
    public final int action;
    public final String uid;
    public final boolean isSuperAdmin;
    public final int fullCount;

    public FansSlot(int result, int action, String uid, boolean isSuperAdmin, int fullCount) {
        this.result = result;
        this.action = action;
        this.uid = uid;
        this.isSuperAdmin = isSuperAdmin;
        this.fullCount = fullCount;
    }
}
