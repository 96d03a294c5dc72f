/*
 * Describes one tab. Equality depends on the tag alone, and ordering on index, with equal tags
 * comparing as 0. A size of 0 passed to the full constructor becomes 5. clone copies every field
 * and shares the same View.
 */
package widget2;

import android.view.View;

public class TabItem implements Comparable {
    public int index;
    public int offset;
    public int size;
    public String tag;
    public View view;

    @Override
    public int compareTo(Object obj) {
        TabItem tabItem = (TabItem) obj;
        // A null argument compares as -1, so this item orders before it.
        if (tabItem == null) {
            return -1;
        }
        if (equals(tabItem)) {
            return 0;
        }
        // Items with different tags but the same index also compare as 0.
        return Integer.compare(this.index, tabItem.index);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TabItem)) {
            return false;
        }
        // The other item's tag must be non-null, since equals is called on it.
        return ((TabItem) obj).tag.equals(this.tag);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The no-arg constructor skips the size default, so the copied size, even 0, stays as it
        // is.
        TabItem tabItem = new TabItem();
        tabItem.view = this.view;
        tabItem.size = this.size;
        tabItem.index = this.index;
        tabItem.offset = this.offset;
        tabItem.tag = this.tag;
        return tabItem;
    }

    public TabItem(View view, int size, int index, int offset, String tag) {
        this.view = view;
        this.size = size;
        if (size == 0) {
            this.size = 5;
        }
        this.index = index;
        this.offset = offset;
        this.tag = tag;
    }

    public TabItem() {
    }
}
