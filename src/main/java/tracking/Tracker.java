package tracking;

/**
 * The login tracker: one instance, with the listener a login page hands it; the page clears it
 * when it is destroyed (LoginMainBaseAct.onDestroy), so no callback reaches a dead page.
 */
public class Tracker {

    public static final Tracker instance = new Tracker();

    public Object listener;
}
