package listener;

/**
 * The view that a topic flow controller hands its row clicks to.
 */
public interface ItemClickHandler {
}
