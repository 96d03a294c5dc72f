package session;

/**
 * What a session adds to the body of every POST request that SessionManager's messages send.
 */
public interface SessionData {
    /** The session's part of the POST body, "key=value&..." form, or "" when there is none. */
    String getPostData();

    /** Records the outcome of one stat request to url: true when it was answered, false on an error. */
    void recordRequest(String url, boolean success);
}
