package actitem;

import android.view.View;

import banner.BannerItem;

/**
 * An activity entry of the live room's activity strip: the entry's view, how long and in what
 * order it shows (its sort is the strip's priority), its kind (13 level game, 15 event, 16 monster
 * fight...) and the activity's id, which is the strip item's name.
 */
public class ActItem extends BannerItem {

    public ActItem(View view, int showTime, int sort, int type, String actId) {
        this.view = view;
        this.duration = showTime;
        this.priority = sort;
        this.type = type;
        this.name = actId;
    }
}
