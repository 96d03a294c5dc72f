package twittersdk;

/**
 * The Twitter SDK's one instance, made on first use.
 */
public class TwitterSdk {
    private static TwitterSdk instance;

    public static synchronized TwitterSdk getInstance() {
        if (instance == null) {
            instance = new TwitterSdk();
        }
        return instance;
    }
}
