package app.global.main;

/**
 * Named label with an enabled flag, listed inside SectionInfo.
 */
public class LabelItem {
    public String name;
    public boolean enabled;
}
