package acthost;

/**
 * The room presenter that holds the activity items (act items) of a live room; the level game
 * view adds its item to it.
 */
public interface ActItemHost {
}
