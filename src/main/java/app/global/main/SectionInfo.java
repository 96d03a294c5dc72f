package app.global.main;

import java.util.List;

/**
 * Coded, titled section with a pinned flag and LabelItem entries.
 */
public class SectionInfo {
    public String code;
    public String title;
    public boolean pinned;
    public List<LabelItem> items;
}
