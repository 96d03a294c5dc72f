package app.global.main;

import java.util.List;

/**
 * Status code paired with the SectionGroup entries it carries.
 */
public class ListResult {
    public int status;
    public List<SectionGroup> groups;
}
