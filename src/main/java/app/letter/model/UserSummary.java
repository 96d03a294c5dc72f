/*
 * Plain public-field holder for a user's display data and a count.
 */
package app.letter.model;

public class UserSummary {
    public String name;
    public String signature;
    public String avatar;
    public int count;
}
