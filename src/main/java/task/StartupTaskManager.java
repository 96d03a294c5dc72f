package task;

/**
 * The work put off until the first screen is up (NotificationCommonAct.start posts execute() so
 * navigation is not held up). Which tasks these are is shown nowhere in the tree, so execute() runs
 * none [g].
 */
public class StartupTaskManager {
    public static final StartupTaskManager INSTANCE = new StartupTaskManager();

    public void execute() {
    }
}
