/*
 * Search result holder: matched profiles, a total count, a next cursor and a list of ids.
 */
package app.userinfo;

import java.util.List;

public class UserSearchResult {
    public List<UserProfile> profiles;
    public int total;
    public String nextCursor;
    public List<String> ids;
}
