package twittersdk;

/**
 * Stand-in for the Twitter SDK, which the build does not have (see README, Stand-ins); the app imports it under this name.
 * A signed-in Twitter user: id, screen name and auth token.
 */
public class TwitterUserSession {
    public long userId;
    public String userName;
    public Object authToken;
}
