/*
 * Plain mutable holder for a user's name, link, icon and description.
 */
package app.model3;

public class UserProfile {

    public String name;
    public String url;
    public String icon;
    public String description;
}
