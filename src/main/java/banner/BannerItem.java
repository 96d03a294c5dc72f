package banner;

import android.view.View;

/**
 * One page of the banner pager: its view, kept in the order of priority (lower first).
 */
public class BannerItem implements Comparable<BannerItem> {
    public View view;
    public int priority;
    /** Kind of the entry. */
    public int type;
    /** Id of the entry. */
    public String name;
    /** Seconds the page shows before the pager moves to the next one. */
    public int duration;

    @Override
    public int compareTo(BannerItem other) {
        return Integer.compare(priority, other.priority);
    }
}
