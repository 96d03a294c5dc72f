/*
 * Plain public-field holder for a detail view's text, counters, entries, ids and paging values,
 * with no behavior.
 */
package app.letter.model;

import java.util.List;

public class DetailInfo {
    public String title;
    public String description;
    public String icon;
    public int level;
    public String subtitle;
    public double rating;
    public int views;
    public int likes;
    public int comments;
    public List<EntryInfo> entries;
    public List<Integer> ids;
    public int page;
    public boolean selected;
    /**
     * Starts at 1, while the other numeric fields start at 0.
     */
    public int pageSize = 1;  // default 1
}
