/*
 * Groups VideoEntry items under a type fixed at construction, with a count field that is set
 * separately from the items.
 */
package app.model2;

import app.counter.VideoEntry;

import java.util.ArrayList;

public class ItemList {
    public int type;
    public int count;
    public ArrayList<VideoEntry> items = new ArrayList<>();

    public ItemList(int t) {
        type = t;
    }
}
