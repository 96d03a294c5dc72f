package app.global;

/**
 * Build-time keys of third-party services. The attribution SDK's dev key is not shipped in this
 * tree (no keys), so it answers none.
 */
public class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    /** The attribution dev key: none here. */
    public String getDevKey() {
        return "";
    }
}
