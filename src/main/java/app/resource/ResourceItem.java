package app.resource;

/**
 * Plain holder for an entry's image, title, link, type and position index.
 */
public class ResourceItem {
    public String image;
    public String title;
    public String link;
    public int type;
    public int index;
}
