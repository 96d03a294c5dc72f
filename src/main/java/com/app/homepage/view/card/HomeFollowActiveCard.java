/*
 * Binds a home-page entry that carries a FollowActiveInfo payload into a user tile with avatar,
 * nickname, live badge and follow button. bindViewHolder looks up the entry by position, records
 * the entry and the context, and stores the payload in the card's activeInfo field. Both click
 * listeners read that field when tapped, so a later bind of another entry changes which user they
 * act on. Tapping follow reports the event and sends a follow request, whose result goes to
 * FollowActiveCallback along with the button. Tapping the avatar reports the event and opens the
 * user's anchor page.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config3.SharedHolder;
import app.dialog.bind.FollowManager;
import app.homepage.card.FollowActiveCallback;
import app.counter.VideoEntry;
import app.letter.chat.StatsReporter;
import app.live.ui.AnalyticsReporter;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.account.AccountManager2;
import com.app.user.follow.bean.FollowActiveInfo;
import com.app.view.BaseImageView;
import com.app.view.ServerFrescoImage;

public class HomeFollowActiveCard extends BaseCard {
    /**
     * Each bind sets this field, and every holder this card binds shares it.
     */
    public Context context;
    public FollowActiveInfo activeInfo;

    public HomeFollowActiveCard() {
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, final Context context, String id) {
        if (viewHolder == null || viewHolder.itemView == null || context == null) {
            return;
        }

        // An empty list rejects every position, since no index is below a size of 0.
        if (position < 0 || position >= HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, id).size()) {
            return;
        }

        final VideoEntry entry = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, id).get(position);
        View contentView = viewHolder.itemView;
        currentItem = entry;
        this.context = context;

        // This cast assumes the tag is the holder set by its constructor. Any other tag throws
        // ClassCastException.
        final HomeFollowActiveCardHolder tag = (HomeFollowActiveCardHolder) contentView.getTag();

        // A payload of another type throws ClassCastException. A null payload skips all binding.
        activeInfo = (FollowActiveInfo) entry.payload;

        if (activeInfo != null) {
            // An empty face or nickname leaves the earlier image or text in place on a recycled
            // view.
            if (!TextUtils.isEmpty(activeInfo.face)) {
                tag.headerImage.displayImage(activeInfo.face, R.drawable.bg_img_e8e8e8);
            }
            if (!TextUtils.isEmpty(activeInfo.nickname)) {
                tag.nameView.setText(activeInfo.nickname);
            }
            if (activeInfo.live_status == 1) {
                tag.onlineBadge.setVisibility(View.VISIBLE);
            } else {
                tag.onlineBadge.setVisibility(View.GONE);
            }

            // An is_follow of 1 hides the button. Any other value shows it unselected.
            if (activeInfo.is_follow == 1) {
                tag.followStatusView.setVisibility(View.GONE);
            } else {
                tag.followStatusView.setVisibility(View.VISIBLE);

                tag.followStatusView.setSelected(false);
            }

            tag.followStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FollowActiveInfo info = activeInfo;
                    StatsReporter.reportEventSimple(info.uid, info.c, info.d, "ActiveUser", 13, true);
                    final BaseImageView followStatusView = tag.followStatusView;

                    // This is true when the user is not yet followed, so the request follows them.
                    // Any other is_follow value sends false.
                    boolean followStatus = activeInfo.is_follow == 0;
                    AnalyticsReporter.reportFollowAll(1,
                            FollowManager.FOLLOW_TYPE, activeInfo.uid, AccountManager2.INSTANCE.getCurrentAccount().uid, -1);
                    FollowManager.sendFollowDefault(activeInfo.uid, followStatus,
                            new FollowActiveCallback(HomeFollowActiveCard.this, followStatusView));
                }
            });
            tag.headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FollowActiveInfo info = activeInfo;
                    StatsReporter.reportEventWithPrefix(info.rid, info.uid, info.c, info.d, "ActiveUser", 12, true);
                    // The context here is the one captured from this bind, while activeInfo is
                    // read from the field when tapped.
                    SharedHolder.getInstance().store.openAnchorPage(context, activeInfo.uid, activeInfo.c,
                            activeInfo.d, null, 27, true, -1);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String id) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_follow_active, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new HomeFollowActiveCardHolder(itemView);
    }

    public static class HomeFollowActiveCardHolder extends RecyclerView.ViewHolder {
        public final ServerFrescoImage headerImage;
        public final BaseImageView followStatusView;
        public final TextView nameView;
        public FrameLayout onlineBadge;

        public HomeFollowActiveCardHolder(View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.follow_active_header);
            followStatusView = itemView.findViewById(R.id.active_follow_status);
            nameView = itemView.findViewById(R.id.follow_active_name);
            onlineBadge = itemView.findViewById(R.id.active_user_online);
            itemView.setTag(this);
        }
    }
}
