package app.user.callbacks;

/**
 * Says whether the screen a pending result belongs to is still alive to take it.
 */
public interface ActivityVisibilityCheck {
    boolean isAlive();
}
