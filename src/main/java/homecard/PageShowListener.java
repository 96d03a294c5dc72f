package homecard;

/**
 * Tells a card or adapter whether the page holding it is on screen, so it reports views only then.
 */
public interface PageShowListener {
    boolean isPageShown();
}
