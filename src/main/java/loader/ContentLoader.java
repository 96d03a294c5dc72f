package loader;

/**
 * A loader that fetches one piece of raw content (the home theme's JSON, requested through
 * ThemeRequest) and is handed the body once it arrives; CallbackRouter kind 18 calls it on a
 * successful reply.
 */
public interface ContentLoader {

    /** The raw content of a successful reply. */
    void onContentLoaded(String content);
}
