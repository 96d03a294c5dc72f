package checkinlist;

import android.animation.ObjectAnimator;

import java.util.List;

import checkin.cms.GiftItem;

/**
 * A check-in gift grid: takes the gift list and the day reached, and hands out the light
 * animators it runs on today's cell so the dialog can stop them.
 */
public interface CheckInAdapterBase {
    void setData(List<GiftItem> items, int selectedDay);

    ObjectAnimator getLightAnimator();

    ObjectAnimator getTwoLightAnimator();

    ObjectAnimator getThreeLightAnimator();
}
