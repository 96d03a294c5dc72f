/*
 * Handles taps on the followers and following entries of the personal page, opening the matching
 * list screen and sending stat events. The view holder methods create and bind nothing, so the
 * card's work is done in onClick. onClick reads the context field and the signed-in account from
 * UserSession.
 */
package com.app.homepage.view.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helper.AppHelper;
import app.pay.CommonUtils2;
import base.app.account.session.UserSession;
import base.app.home.view.card.CardActionListener;
import base.app.stat.EventBuilder;
import base.app.stats.EventTracker;

import com.app.live.uicommon.R;
import com.app.user.FavorActivity;
import com.app.util.UserUtils;
import com.app.user.personal.fragment.MyAttributeBaseFragment;

public class PersonalFixedItemCard extends BaseCard implements View.OnClickListener {
    /**
     * Must hold an Activity before a followers tap, since onClick casts it.
     */
    public Context context;
    public static boolean tagShown;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String pageKey) {
        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String pageKey) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.personal_fans_layout || id == R.id.personal_followers_new_tag_tv) {
            FavorActivity.startFollowers((Activity) context, 2);
            // The gap event is sent only when MyAttributeBaseFragment reports a positive gap, and
            // it carries the current follower count.
            int gapDays = MyAttributeBaseFragment.getFollowerGap();
            if (gapDays > 0) {
                EventBuilder event = new EventBuilder("kewl_40020");
                int followers = UserSession.instance.getAccount().followerCount;
                event.params.put("followers", Integer.valueOf(followers));
                CommonUtils2.putAndReport(gapDays, event.params, "gap", event);
            }
            // Every followers tap saves the current follower count as last_followers_tag, whether
            // or not the gap event was sent.
            AppHelper.putInt("last_followers_tag", UserSession.instance.getAccount().followerCount);
            EventTracker.track(1511);
        } else if (id == R.id.personal_following_layout) {
            new EventBuilder("kewl_40007").report();
            // The following branch uses the plain context, so only the followers branch needs an
            // Activity.
            FavorActivity.startPage(context, UserUtils.PageKind.FOLLOWING, 2);
            EventTracker.track(1512);
        }
    }

    @Override
    public void setCallback(CardActionListener listener) {

    }
}
