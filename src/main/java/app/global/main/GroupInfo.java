/*
 * Timestamped, titled group holding a list of SectionInfo entries.
 */
package app.global.main;

import java.util.List;

public class GroupInfo {
    public long timestamp;
    public String title;
    public List<SectionInfo> sections;
}
