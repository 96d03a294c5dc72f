package callback;

/**
 * Waits for the result of joining a call room.
 */
public interface InitResultCallback {
}
