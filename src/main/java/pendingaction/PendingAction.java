package pendingaction;

/**
 * One action a room queues for its action handler: the kind and the values it was queued with
 * (the level game queues kind 1 with the star id it started on).
 */
public class PendingAction {
    public final int type;
    public final String name;
    public final String value;
    public final String extra;

    public PendingAction(int type, String name, String value, String extra) {
        this.type = type;
        this.name = name;
        this.value = value;
        this.extra = extra;
    }
}
