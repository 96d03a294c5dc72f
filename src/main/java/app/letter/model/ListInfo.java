/*
 * Plain holder for one page of items with its total and more flag.
 */
package app.letter.model;

import java.util.List;

public class ListInfo {
    public String title;
    public int total;
    public boolean hasMore;
    public List<ItemInfo> items;
}
