package twittersdk;

/**
 * A signed-in Twitter user: id, screen name and auth token.
 */
public class TwitterUserSession {
    public long userId;
    public String userName;
    public Object authToken;
}
