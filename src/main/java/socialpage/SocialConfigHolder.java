package socialpage;

/**
 * The social page's configuration as the shared store keeps it; readers cast it back to the page
 * implementation to read its tabs.
 */
public interface SocialConfigHolder {
}
