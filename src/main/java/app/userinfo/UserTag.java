/*
 * Plain container pairing a label string with a boolean flag.
 */
package app.userinfo;

public class UserTag {
    public String label;
    public boolean flagged;
}
