/*
 * Lists the programme items of an official channel in a RecyclerView pop-up. The list is
 * FollowStatusEvent.items itself, not a copy, so follow changes made here also change the event's
 * items. Each row is a NormalViewHolder. An item with neither pid nor uid shows a shimmering
 * loading placeholder. Other rows show the time, host, subject, cover and follow state; they are
 * dimmed once the programme has ended and flagged while it is live, both judged by the event's
 * sysTime. Tapping a row asks the presenter behind the listener to close the pop-up and show the
 * host's head icon. Tapping follow sends a follow request and then updates every row of that host
 * on the handler thread.
 */
package com.torrovex.video.chat.official.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helper.AppHelper;
import app.dialog.bind.FollowManager;
import app.dialog.bind.ResultCallback;
import app.live.ui.AnalyticsReporter;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.presenter.official.LiveOfficialPresenter;
import com.torrovex.video.chat.recycler.HeadIcon;

import playlist.FollowStatusEvent;
import playlist.ProgrammeItem;

import java.util.ArrayList;

public class OfficialChannelAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Also supplies sysTime for the ended and live checks and the id reported on follow clicks.
     */
    public FollowStatusEvent info;
    public ArrayList<ProgrammeItem> channels;
    /**
     * Passed on unchanged to FollowManager.sendFollow.
     */
    public String fromId;  //关注来源

    /**
     * Row clicks cast this to LiveOfficialPresenter.ChannelClickCallback, so any other
     * implementation fails with a ClassCastException on tap.
     */
    public ChannelClickListener listener;

    /**
     * Declares no methods and only gives the listener field a type.
     */
    public interface ChannelClickListener {
    }

    public OfficialChannelAdapter(Context context, FollowStatusEvent info, String fromId) {
        this.context = context;
        this.info = info;
        // With null info, channels stays null and getItemCount reports 0, so no row is ever bound.
        if (this.info != null) {
            this.channels = info.items;
        }
        this.fromId = fromId;
    }

    @Override
    public int getItemCount() {
        return channels != null ? channels.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a NormalViewHolder.
        BaseChannelViewHolder channelViewHolder = (BaseChannelViewHolder) holder;
        channelViewHolder.bind(channels.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.official_channel_list_pop_item, parent, false);
        NormalViewHolder itemViewHolder = new NormalViewHolder(view);
        return itemViewHolder;
    }

    /**
     * Lets onBindViewHolder bind any row type through one abstract bind call.
     */
    public static abstract class BaseChannelViewHolder extends RecyclerView.ViewHolder {
        public BaseChannelViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(ProgrammeItem item, int position);
    }

    public class NormalViewHolder extends BaseChannelViewHolder {

        public TextView timeView;
        public LowMemImageView followView;
        public LMCommonImageView headView;
        public TextView nameView;
        public TextView subjectView;
        public View contentView,loadingView,contentLayout,flashView;
        public View statusView;

        public NormalViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            followView = itemView.findViewById(R.id.iv_follow);
            headView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            subjectView = itemView.findViewById(R.id.tv_subject);
            contentView = itemView.findViewById(R.id.rl_content);
            statusView = itemView.findViewById(R.id.fl_status);
            loadingView=itemView.findViewById(R.id.layout_loading);
            contentLayout=itemView.findViewById(R.id.layout_content);
            flashView=itemView.findViewById(R.id.img_flash);
        }

        @Override
        public void bind(final ProgrammeItem item, int position) {
            // Rows are recycled, so any view animation left on the shimmer view by an earlier item
            // is cleared before rebinding.
            flashView.clearAnimation();
            // an item without ids is a placeholder: show the loading shimmer
            if (TextUtils.isEmpty(item.pid)&&TextUtils.isEmpty(item.uid)){
                loadingView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                flashView.setVisibility(View.VISIBLE);
                // Posted so the width is read after layout. Before layout, getWidth returns 0 and
                // the sweep would cover no distance.
                loadingView.post(new Runnable() {
                    @Override
                    public void run() {
                        flashView.setVisibility(View.VISIBLE);
                       // Sweeps from a third of the width beyond the left edge to the right edge.
                       // For example, a width of 300 moves the view from -100 to 300, using
                       // integer division.
                       ObjectAnimator animator= ObjectAnimator.ofFloat(flashView,View.TRANSLATION_X,-loadingView.getWidth()/3,loadingView.getWidth());
                        animator.setDuration(800);
                        // A repeat count of 8 means nine passes of 800 ms each, about 7.2 s,
                        // before the end listener hides the shimmer.
                        animator.setRepeatCount(8);
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                flashView.setVisibility(View.GONE);
                            }
                        });
                        animator.start();
                    }
                });
            }else {
                flashView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                timeView.setText(item.timeStr);
                nameView.setText(item.uname);
                subjectView.setText(item.subject);
                headView.displayImage(item.cover, R.drawable.default_icon, null);
                // follow 1 means followed. Any other value shows the add icon.
                if (item.follow == 1) {
                    followView.setImageResource(R.drawable.official_followed);
                } else {
                    followView.setImageResource(R.drawable.follow_add_icon);
                }
                // When the programme is the viewer's own, the button is hidden with INVISIBLE, so
                // it still takes up its space in the row.
                if (TextUtils.equals(item.uid, AccountManager2.INSTANCE.getUserId())) {
                    followView.setVisibility(View.INVISIBLE);
                }
                //set item start end
                boolean isValid = false;
                // isValid is true when the programme has ended, meaning sysTime is past endTime.
                // Ended rows get white text at 0x66 alpha (102 of 255, about 40%) and a cover at
                // 0.6 alpha.
                if (info != null) {
                    isValid = info.sysTime > item.endTime;
                }
                if (isValid) {
                    nameView.setTextColor(0X66FFFFFF);
                    subjectView.setTextColor(0X66FFFFFF);
                    headView.setAlpha(0.6f);
                } else {
                    nameView.setTextColor(Color.WHITE);
                    subjectView.setTextColor(Color.WHITE);
                    headView.setAlpha(1f);
                }

                boolean isLive = false;
                if (info != null) {
                    // Both bounds are inclusive. With start 100 and end 200, a sysTime of 200 is
                    // live and not ended, while 201 is ended and not live.
                    isLive = info.sysTime >= item.startTime && info.sysTime <= item.endTime;
                }
                if (isLive) {
                    statusView.setVisibility(View.VISIBLE);
                } else {
                    statusView.setVisibility(View.GONE);
                }

                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, tapping a row does nothing.
                        if (listener != null) {
                            // The head icon is built from the item's uid, name and cover, with the
                            // remaining arguments left empty or zero.
                            HeadIcon headIcon = new HeadIcon(item.uid, item.uname, item.cover, "", 0, 0);
                            ((LiveOfficialPresenter.ChannelClickCallback) listener).presenter.dismissChannelPopup();
                            // The pop-up is dismissed first; the head icon is shown only if the
                            // presenter still has a live view.
                            if (((LiveOfficialPresenter.ChannelClickCallback) listener).presenter.liveView != null) {
                                ((LiveOfficialPresenter.ChannelClickCallback) listener).presenter.liveView.showHeadIcon(headIcon);
                            }
                        }
                    }
                });

                followView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captured before the request so that the call asks for the opposite
                        // state: a followed host is unfollowed, and any other host is followed.
                        final boolean isFollowed = item.follow == 1;
                        final String followerId = item.uid;
                        // Reports the event's id, or "0" when there is no event.
                        AnalyticsReporter.reportFollowWithOfficial(true, 14, followerId, info != null ? info.id : "0");
                        FollowManager.sendFollow(item.uid, !isFollowed, 0, 14, fromId, new ResultCallback() {
                            @Override
                            public void onLoaded(Object obj, final boolean bSuc) {
                                // The list update and redraw are posted to the handler from
                                // AppHelper rather than done inside the network callback.
                                AppHelper.getHandler(context).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (channels != null) {
                                            for (int i = 0; i < channels.size(); i++) {
                                                // Every item with the same uid is updated, so all
                                                // programmes by one host change follow state
                                                // together; null entries are skipped.
                                                if (channels.get(i) != null && TextUtils.equals(channels.get(i).uid, item.uid)) {
                                                    if (bSuc) {
                                                        channels.get(i).follow = 1;
                                                    } else {
                                                        channels.get(i).follow = 0;
                                                    }
                                                }
                                            }
                                        } else {
                                            if (bSuc) {
                                                item.follow = 1;
                                            } else {
                                                item.follow = 0;
                                            }
                                        }
                                        // Redraws all rows, since more than one row may have
                                        // changed.
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            // The fallback result is ignored, so the rows keep their current
                            // follow state.
                            @Override
                            public void onFallback(@Nullable Object obj, boolean fromCache) {
                            }
                        });
                    }
                });
            }

        }
    }
}
