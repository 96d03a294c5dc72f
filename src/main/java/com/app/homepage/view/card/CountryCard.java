/*
 * Binds a ranking card that shows up to three sections, each with an anchor avatar, a background
 * image and the first user's avatar, and drives a minute/second countdown. createViewHolder
 * inflates the layout and a WorldLastRankHolder that stores itself as the view's tag.
 * bindViewHolder reads the entry for the position from HomePageDataMgr, recovers that holder from
 * the tag and fills it from the entry's GroupInfo payload. The countdown lives on the
 * CountdownController returned by getInstance(), so each bind cancels whatever timer that
 * controller held before starting one for the current group.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import app.countdown.CountdownController;
import app.countdown.CountdownTickListener;
import app.global.main.GroupInfo;
import app.global.main.LabelItem;
import app.global.main.SectionInfo;
import app.homepage.card.HomeCardBinding;
import app.homepage.card.ResultCallback;
import app.jsbridge.CountDownTimer2;
import app.jsbridge.CountdownTimer;
import app.jsbridge.LocaleState;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.view.UserAvartView;
import com.app.view.LMCommonImageView;

import java.util.List;

public class CountryCard extends HomeCommonCard {
    /**
     * Obtained once in the constructor; its timer and listener fields are overwritten on every
     * bind that has group info.
     */
    public CountdownController timerManager;
    public ResultCallback callback;

    public CountryCard() {
        timerManager = CountdownController.getInstance();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String dataType) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }
        // The upper bound is the last valid index: a list of 5 entries allows positions 0 to 4,
        // and an empty list gives -1, so every position is rejected.
        int dataCount = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataType).size() - 1;
        if (position < 0 || position > dataCount) {
            return;
        }
        VideoEntry entry = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, dataType).get(position);
        final View convertView = holder.itemView;
        this.currentItem = entry;
        Object tag = convertView.getTag();
        if (tag instanceof WorldLastRankHolder) {
            final WorldLastRankHolder lastRankHolder = (WorldLastRankHolder) tag;
            // The payload is cast without a check, so entries bound here must carry a GroupInfo or
            // null, and null skips all binding.
            GroupInfo groupInfo = (GroupInfo) entry.payload;
            if (groupInfo != null) {
                final TextView minuteText = lastRankHolder.minuteText;
                final TextView secText = lastRankHolder.secText;
                // Cleared before the new timer exists so a recycled view does not show the
                // previous group's digits.
                minuteText.setText("");
                secText.setText("");
                List<SectionInfo> groupInfoData = groupInfo.sections;
                if (groupInfoData != null && groupInfoData.size() > 0) {
                    // All three slots are hidden first and the next loop re-shows only as many
                    // slots as there are sections; for example, two sections leave slot 2 hidden.
                    for (int i = 0; i < 3; i++) {
                        lastRankHolder.anchorAvatars[i].setVisibility(View.INVISIBLE);
                        lastRankHolder.bgImages[i].setVisibility(View.INVISIBLE);
                        lastRankHolder.userAvatars[i].setVisibility(View.INVISIBLE);
                    }
                    for (int i = 0; i < groupInfoData.size(); i++) {
                        List<LabelItem> userAvatars = groupInfoData.get(i).items;
                        lastRankHolder.anchorAvatars[i].setVisibility(View.VISIBLE);
                        lastRankHolder.bgImages[i].setVisibility(View.VISIBLE);
                        // The anchor avatar comes from the section's title with a round
                        // placeholder, and a pinned section uses the HIVE_AVART scene.
                        lastRankHolder.anchorAvatars[i].loadAvatar(groupInfoData.get(i).title, R.drawable.default_round_img, groupInfoData.get(i).pinned ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                        lastRankHolder.bgImages[i].displayImage(groupInfoData.get(i).code, 0, null);
                        // The background is mirrored in right-to-left layouts and explicitly reset
                        // to 0 otherwise, since the view may be recycled from an RTL bind.
                        if (LocaleState.isRtlLayout()) {
                            lastRankHolder.bgImages[i].setRotationY(180f);
                        } else {
                            lastRankHolder.bgImages[i].setRotationY(0f);
                        }
                        // The user avatar uses only the first item of the section and stays hidden
                        // when the section has no items.
                        if (userAvatars != null && userAvatars.size() > 0) {
                            lastRankHolder.userAvatars[i].setVisibility(View.VISIBLE);
                            lastRankHolder.userAvatars[i].loadAvatar(userAvatars.get(0).name, R.drawable.default_round_img, userAvatars.get(0).enabled ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                        }
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        lastRankHolder.anchorAvatars[i].setVisibility(View.INVISIBLE);
                        lastRankHolder.bgImages[i].setVisibility(View.INVISIBLE);
                        lastRankHolder.userAvatars[i].setVisibility(View.INVISIBLE);
                    }
                }
                // A new click listener is attached on every bind so it refers to the current group
                // info and context.
                lastRankHolder.itemView.setOnClickListener(new WorldLastRankCard$1(this, groupInfo, context));

                long startTime = groupInfo.timestamp;
                // drop any running countdown before starting a new one
                CountdownTimer oldTimer = timerManager.timer;
                if (oldTimer != null) {
                    oldTimer.cancel();
                    timerManager.timer = null;
                }
                // Built from the group's timestamp with a 1000L step; both listeners are assigned
                // before start() is called.
                CountDownTimer2 newTimer = new CountDownTimer2(startTime, 1000L);
                timerManager.timer = newTimer;
                newTimer.listener = new CountdownTickListener(timerManager);
                // Receives this card, the two text views cleared above and the group info.
                timerManager.listener = new HomeCardBinding(this, minuteText, secText, groupInfo);
                CountdownTimer timer = timerManager.timer;
                if (timer != null) {
                    timer.start();
                }
            }
        }
    }



    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int position, Context context, String viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.card_world_last_rank, parent, false);
        convertView.setTag(R.id.card_id, this);
        WorldLastRankHolder holder = new WorldLastRankHolder(convertView);
        return holder;
    }

    @Override
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Caches the card's views in three parallel arrays, where index i holds slot i+1 from the
     * layout. The holder tags its own view so bindViewHolder can find it.
     */
    public static class WorldLastRankHolder extends HomeCommonCard.HomeCommonCardHolder {
        public UserAvartView[] anchorAvatars = new UserAvartView[3];
        public LMCommonImageView[] bgImages = new LMCommonImageView[3];
        public UserAvartView[] userAvatars = new UserAvartView[3];
        public TextView minuteText;
        public TextView secText;

        public WorldLastRankHolder(View itemView) {
            super(itemView);

            minuteText = (TextView) itemView.findViewById(R.id.last_rank_minute);
            secText = (TextView) itemView.findViewById(R.id.last_rank_sec);
            anchorAvatars[0] = (UserAvartView) itemView.findViewById(R.id.last_anchor_img1);
            bgImages[0] = (LMCommonImageView) itemView.findViewById(R.id.last_bg1);
            userAvatars[0] = (UserAvartView) itemView.findViewById(R.id.last_user_img1);
            anchorAvatars[1] = (UserAvartView) itemView.findViewById(R.id.last_anchor_img2);
            bgImages[1] = (LMCommonImageView) itemView.findViewById(R.id.last_bg2);
            userAvatars[1] = (UserAvartView) itemView.findViewById(R.id.last_user_img2);
            anchorAvatars[2] = (UserAvartView) itemView.findViewById(R.id.last_anchor_img3);
            bgImages[2] = (LMCommonImageView) itemView.findViewById(R.id.last_bg3);
            userAvatars[2] = (UserAvartView) itemView.findViewById(R.id.last_user_img3);
            itemView.setTag(this);
        }
    }
}
