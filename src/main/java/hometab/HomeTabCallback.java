package hometab;

/**
 * The home page as its tab fragments see it; they cast it back to the home fragment to update
 * its tab flags.
 */
public interface HomeTabCallback {
}
