/*
 * Plain container pairing a list of UserTag entries with a cursor string.
 */
package app.userinfo;

import java.util.List;

public class UserPage {
    public List<UserTag> users;
    public String cursor;
}
