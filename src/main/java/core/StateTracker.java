package core;

/**
 * The login page's tracked state (LoginMainAct.onCreate updates it with the state it reads). It
 * keeps the last state given.
 */
public final class StateTracker {

    public static int state;

    private StateTracker() {
    }

    public static void update(int newState) {
        state = newState;
    }
}
