package listener;

/**
 * The screen that handles the clicks of the say-hi list providers.
 */
public interface ClickDelegate {
}
