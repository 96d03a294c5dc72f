/*
 * Holds one entry's type (0 by default), name, icon and description, set through the four-argument
 * constructor or field by field.
 */
package app.announcement;

public class AnnouncementItem {


    public int type = 0;

    public String name;

    public String icon;

    public String description;

    public AnnouncementItem() {
    }

    public AnnouncementItem(int type, String name, String icon, String description) {
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.description = description;
    }
}
