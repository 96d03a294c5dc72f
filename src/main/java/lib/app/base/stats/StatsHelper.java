package lib.app.base.stats;

import android.content.Context;

/**
 * The short-video page's stats helper, re-created on each bindViews (ChatFraShortVideo). It keeps
 * what it is built with; nothing in the tree shows it reporting, so it reports nothing.
 */
public class StatsHelper {
    public final Context context;
    /** The page's stats holder; the caller names no type for it. */
    public final Object holder;
    public final Object extra;

    public StatsHelper(Context context, Object holder, Object extra) {
        this.context = context;
        this.holder = holder;
        this.extra = extra;
    }
}
