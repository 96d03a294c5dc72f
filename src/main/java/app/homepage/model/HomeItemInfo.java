package app.homepage.model;

/**
 * One feature tag of the home page: its type (sort), which picks the list screen it opens, its
 * name and its icon's address.
 */
public class HomeItemInfo {

    public int sort;
    public String name;
    public String icon;
}
