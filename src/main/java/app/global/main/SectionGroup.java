package app.global.main;

import java.util.List;

/**
 * Code, name and description for a group of TagItem entries.
 */
public class SectionGroup {
    public String code;
    public String name;
    public String description;
    public List<TagItem> items;
}
