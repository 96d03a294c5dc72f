package app.jsbridge;

/**
 * Country-code helper the live-details dialog touches before it asks for an audit; what it loads is
 * shown nowhere in the tree, so load() does nothing.
 */
public class CountryCodeUtil {

    public static void load() {
    }
}
