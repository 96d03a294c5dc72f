package navigation;

/**
 * Listener handed to the top tab bar; the bar casts it back to its host's type to reach the home
 * screen.
 */
public interface TopNavigationClickListener {
}
