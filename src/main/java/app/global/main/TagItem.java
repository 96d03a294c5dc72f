package app.global.main;

/**
 * Named tag with an enabled flag, listed inside SectionGroup.
 */
public class TagItem {
    public String name;
    public boolean enabled;
}
