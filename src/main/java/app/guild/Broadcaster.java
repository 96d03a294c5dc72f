/*
 * One member row from the member list; checked starts false and parsing resets it.
 */
package app.guild;

public class Broadcaster {

    public boolean checked = false;

    public String userId;
    public String nickname;
    public String face;
}
