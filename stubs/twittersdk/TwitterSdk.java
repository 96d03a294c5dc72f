package twittersdk;

/**
 * Stand-in for the Twitter SDK, which the build does not have (see README, Stand-ins); the app imports it under this name.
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
