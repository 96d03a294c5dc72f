/*
 * Runs a rotating strip of leaderboard hints in an AdapterViewFlipper, built from four reusable
 * RankItem entries: rank info, countdown, PK contribution and rankExtra. initView creates the four
 * items once, and setData copies LeaderBoardInfo fields into them. setData then adds or removes
 * each item in the shared rankItems list, which the adapter reads directly, so every change is
 * followed by notifyDataSetChanged. updateFlipping flips every 7 s only while more than one item
 * is present. switchOn gates the rank item and topSwitchOn the countdown. Detaching stops flipping
 * and the timer.
 */
package com.torrovex.video.chat.leaderboard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.jsbridge.CountDownTimer2;
import app.rendabex.dialog.ItemClickListener;

import com.app.livesdk.R;
import com.app.view.BaseImageView;

import java.util.ArrayList;
import java.util.List;

import app.resources.ResourceProvider;

public class LearerBoardRankView extends FrameLayout {
    /**
     * The same list object is held by RankAdapter, so changes are seen at once but still need
     * notifyDataSetChanged to redraw.
     */
    public final List<RankItem> rankItems = new ArrayList<>();
    public AdapterViewFlipper viewFlipper;

    public RankAdapter rankAdapter;
    public RankItem rankItem;
    public RankItem countdownItem;
    public RankItem contributionItem;
    public RankItem welviLioItem;//粉丝团提示信息

    public boolean switchOn = false;
    public boolean topSwitchOn = false;

    /**
     * Countdown length in seconds; setData only overwrites it when the incoming info has a
     * non-empty contributor list, otherwise the previous value is kept.
     */
    public int remainingSeconds;
    public CountDownTimer2 countDownTimer;

    /**
     * Binds each row by the RankItem's own type; rows are recycled through a ViewHolder stored in
     * the view tag.
     */
    public static class RankAdapter extends BaseAdapter {

        public RankAdapter(List<RankItem> items) {
            this.items = items;
        }

        public List<RankItem> items;

        public OnRankClickListener clickListener;

        public static final int defaultValue = 0;

        public static class ViewHolder {
            public LinearLayout rootView;
            public TextView rankTextView;
            public BaseImageView tagImage;

            public BaseImageView arrowImage;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            RankItem item = items.get(position);
            // Returns the item's type constant directly; a null item gives -1, which matches no
            // case, so only the click listener is bound.
            return item == null ? -1 : item.itemType;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // The layout is inflated and the child views are looked up only once per recycled
            // view; later binds reuse the holder from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leader_board_rank, parent, false);

                viewHolder.rootView = convertView.findViewById(R.id.rank_root_item);
                viewHolder.rankTextView = convertView.findViewById(R.id.rank_tv);
                viewHolder.tagImage = convertView.findViewById(R.id.rank_tag_img);
                viewHolder.arrowImage = convertView.findViewById(R.id.rank_arrow);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            RankItem info = items.get(position);

            final int type = getItemViewType(position);

            switch (type) {
                case RankItem.RANK_INFO_ITEM:
                    viewHolder.arrowImage.setVisibility(View.VISIBLE);

                    String infoTip = "";

                    // Three parallel switches on rankType choose the text, icon and background.
                    // For example, rankType 2 with rankText "5" gives the rising tip formatted
                    // with "5", the rising icon and the rising background. An unknown type gives
                    // empty text, no icon, a transparent background and a hidden arrow.
                    switch (info.rankType) {
                        case 1: {
                            infoTip = ResourceProvider.getInstance().getString(R.string.rank_type_popular_tip, info.rankText);
                            break;
                        }
                        case 2: {
                            infoTip = ResourceProvider.getInstance().getString(R.string.rank_type_rising_tip, info.rankText);
                            break;
                        }
                        case 3: {
                            infoTip = ResourceProvider.getInstance().getString(R.string.rank_type_new_star_tip, info.rankText);
                            break;
                        }
                    }

                    switch (info.rankType) {
                        case 1: {
                            viewHolder.tagImage.setImageResource(R.drawable.leader_board_popular_icon);
                            break;
                        }
                        case 2: {
                            viewHolder.tagImage.setImageResource(R.drawable.leader_board_rising_icon);
                            break;
                        }
                        case 3: {
                            viewHolder.tagImage.setImageResource(R.drawable.leader_board_new_star_icon);
                            break;
                        }
                        default: {
                            viewHolder.tagImage.setImageResource(0);
                            break;
                        }
                    }

                    switch (info.rankType) {
                        case 1: {
                            viewHolder.rootView.setBackgroundResource(R.drawable.bg_leader_board_rank_popular);
                            break;
                        }
                        case 2: {
                            viewHolder.rootView.setBackgroundResource(R.drawable.bg_leader_board_rank_rising);
                            break;
                        }
                        case 3: {
                            viewHolder.rootView.setBackgroundResource(R.drawable.bg_leader_board_rank_new_star);
                            break;
                        }
                        default: {
                            viewHolder.rootView.setBackgroundColor(Color.TRANSPARENT);
                            viewHolder.arrowImage.setVisibility(View.GONE);
                        }
                    }
                    viewHolder.rankTextView.setText(infoTip);

                    break;
                case RankItem.COUNTDOWN_ITEM:
                    // A negative countdownMillis binds nothing here, and a rankType other than 1
                    // or 2 keeps whatever background the recycled row already had.
                    if (info.countdownMillis >= 0) {

                        switch (info.rankType) {
                            case 1: {
                                viewHolder.rootView.setBackgroundResource(R.drawable.bg_leader_board_rank_popular);
                                break;
                            }
                            case 2: {
                                viewHolder.rootView.setBackgroundResource(R.drawable.bg_leader_board_rank_rising);
                                break;
                            }
                        }
                        viewHolder.tagImage.setImageResource(R.drawable.studio_list_countdown_icon);
                        viewHolder.arrowImage.setVisibility(View.VISIBLE);
                        viewHolder.rankTextView.setText(ResourceProvider.getInstance().getString(R.string.rank_top_countdonwn_time, CountDownTimer2.formatTime((int) info.countdownMillis)));
                    }
                    break;
                case RankItem.CONTRIBUTION_ITEM:
                    String contributionTip = ResourceProvider.getInstance().getString(R.string.rank_pk_contribution_tip, info.contributionText);
                    viewHolder.rootView.setBackgroundResource(R.drawable.bg_leader_board_pk_rank_popular);
                    viewHolder.tagImage.setImageResource(R.drawable.live_h2h_ico);
                    viewHolder.rankTextView.setText(contributionTip);
                    viewHolder.arrowImage.setVisibility(View.VISIBLE);
                    break;

                case RankItem.WELVILIO_ITEM:
                    viewHolder.rootView.setBackgroundResource(R.drawable.bg_leader_board_welvilio);
                    viewHolder.tagImage.setBackgroundResource(R.drawable.welvilio_rank);
                    viewHolder.rankTextView.setText(R.string.welvilio_broadcast_enter);
                    viewHolder.arrowImage.setVisibility(View.VISIBLE);
                    break;
            }
            // A new listener is attached on every bind, so a recycled row reports the type and
            // item at its current position together with code 7.
            viewHolder.rootView.setOnClickListener(new ItemClickListener(this, type, info, 7));
            return convertView;
        }
    }

    public static class RankItem {
        public static final int RANK_INFO_ITEM = 0;//榜单信息
        public static final int COUNTDOWN_ITEM = 1;//倒计时信息
        public static final int CONTRIBUTION_ITEM = 2;//pk榜信息
        public static final int WELVILIO_ITEM = 3;//粉丝团提示信息

        public final int itemType;

        //Info相关属性
        public String title = "";
        public String rankText = "";
        public int rankType = -1;//热门为1，飙升2，新星3

        //Contribution相关信息
        public String contributionText = "";
        public String subText = "";

        //CountDown相关信息
        public long countdownMillis = 0;

        //粉丝团信息
        public welvilio.FgInfo extraInfo;

        public RankItem(int type) {
            itemType = type;
        }

        /**
         * Emptiness depends on the type; for example, a countdown item with 0 ms counts as empty,
         * and an unknown type never does.
         */
        public boolean isEmpty() {
            switch (itemType) {
                case RANK_INFO_ITEM:
                    return TextUtils.isEmpty(rankText);
                case COUNTDOWN_ITEM:
                    return countdownMillis <= 0;
                case CONTRIBUTION_ITEM:
                    return TextUtils.isEmpty(contributionText);
                case WELVILIO_ITEM:
                    return extraInfo == null;
            }
            return false;
        }
    }

    public LearerBoardRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LearerBoardRankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The four items exist before any setData call, so setData can write into them without null
     * checks. Items entering and leaving use the push-down and push-up animators.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.new_view_leader_board_rank, this);

        viewFlipper = findViewById(R.id.view_flipper_first);
        viewFlipper.setInAnimation(context, R.animator.push_down_in);
        viewFlipper.setOutAnimation(context, R.animator.push_up_out);

        rankAdapter = new RankAdapter(rankItems);
        viewFlipper.setAdapter(rankAdapter);

        rankItem = new RankItem(RankItem.RANK_INFO_ITEM);
        countdownItem = new RankItem(RankItem.COUNTDOWN_ITEM);
        contributionItem = new RankItem(RankItem.CONTRIBUTION_ITEM);
        welviLioItem = new RankItem(RankItem.WELVILIO_ITEM);
    }

    /**
     * contains relies on RankItem's inherited identity equality, so each item object appears at
     * most once. New items go to the end, so the display order is the order in which items were
     * first added.
     */
    public final void addItem(RankItem item) {
        if (rankItems.contains(item)) {
            return;
        }
        rankItems.add(item);
        rankAdapter.notifyDataSetChanged();
    }

    public final void removeItem(RankItem rankItem) {
        if (rankItems.contains(rankItem)) {
            rankItems.remove(rankItem);
            rankAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The listener is cleared before cancelling, so no further tick or finish callback reaches
     * this view.
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.listener = null;
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * With one item or none, flipping stops. With more, showNext advances immediately and flipping
     * then continues every 7000 ms. A detached view does not start, so a later call is needed
     * after attaching.
     */
    public final void updateFlipping() {
        if (rankItems == null) {
            return;
        }

        if (rankItems.size() <= 1) {
            if (viewFlipper != null && viewFlipper.isFlipping()) {
                viewFlipper.stopFlipping();
            }
        } else {
            if (viewFlipper != null && !viewFlipper.isFlipping()) {
                if (isAttachedToWindow()) {
                    viewFlipper.showNext();
                    viewFlipper.setAutoStart(true);
                    viewFlipper.setFlipInterval(7000);
                    viewFlipper.startFlipping();
                }
            }
        }
    }

    /**
     * When switched on, the item is added only if its rank text is non-empty; an item already in
     * the list stays even if its text has since become empty.
     */
    public final void updateRankItem() {
        if (switchOn) {
            if (rankItem.isEmpty()) return;
            addItem(rankItem);
        } else {
            removeItem(rankItem);
        }
    }

    /**
     * Net effect: the contribution row is present exactly when contributionText is non-empty.
     */
    public final void updateContributionItem() {
        if (TextUtils.isEmpty(contributionItem.contributionText)) {
            removeItem(contributionItem);
        } else {
            if (contributionItem.isEmpty()) return;
            addItem(contributionItem);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewFlipper != null && viewFlipper.isFlipping()) {
            viewFlipper.stopFlipping();
        }
        cancelCountDown();
    }

    /**
     * Ignored when info is null or the view is detached, so data sent before attachment is lost.
     * The items are filled first and list membership is updated afterwards, ending with
     * updateFlipping.
     */
    public void setData(LeaderBoardInfo info) {
        if (info == null) return;
        if (!isAttachedToWindow()) {
            return;
        }

        welviLioItem.extraInfo = info.rankExtra;
        countdownItem.rankType = info.rankType;

        rankItem.rankType = info.rankType;
        rankItem.title = info.linkUrl;
        rankItem.rankText = info.rank;

        if (info.contributionList != null && !info.contributionList.isEmpty()) {
            remainingSeconds = info.rankLeftTime;
        }

        // Without pkInfo the previous contribution text and link are kept, so the PK row does not
        // disappear on its own.
        if (info.pkInfo != null) {
            contributionItem.contributionText = info.pkInfo.rank;
            contributionItem.subText = info.pkInfo.link;
        }

        updateRankItem();

        // Without topSwitchOn or remaining time, the timer is stopped and the countdown row is
        // taken out of the list.
        if (topSwitchOn && remainingSeconds > 0) {
            if (countdownItem.isEmpty()) {
            } else if (countdownItem.rankType == 1 && countdownItem.rankType == 2) {
                addItem(countdownItem);
                cancelCountDown();
                if (remainingSeconds >= 0) {
                    cancelCountDown();
                    countDownTimer = new CountDownTimer2(remainingSeconds * 1000L, 1000L);
                    countDownTimer.listener = new RankCountdownListener(this);

                    countDownTimer.start();
                }
            } else {
                cancelCountDown();
                removeItem(countdownItem);
            }
        } else {
            cancelCountDown();
            removeItem(countdownItem);
        }

        updateContributionItem();

        // The rankExtra row is present exactly when the latest info carried a non-null rankExtra.
        if (welviLioItem.extraInfo == null) {
            removeItem(welviLioItem);
        } else if (!welviLioItem.isEmpty()){
            addItem(welviLioItem);
        }

        // Called last so the decision to flip sees the final item count after all adds and
        // removes.
        updateFlipping();
    }

    /**
     * Stored on the adapter rather than on this view; the call is ignored only if the adapter does
     * not exist yet.
     */
    public void setOnRankClickListener(OnRankClickListener listener) {
        if (rankAdapter != null) {
            rankAdapter.clickListener = listener;
        }
    }

    /**
     * Repeating the current value does nothing; a real change updates the rank row and the
     * flipping at once.
     */
    public void setSwitch(boolean isSwitchOn) {
        if (isSwitchOn == switchOn) {
            return;
        }
        switchOn = isSwitchOn;

        updateRankItem();
        updateFlipping();
    }

    /**
     * Only the flipping is refreshed here; whether the countdown row is shown changes on the next
     * setData call.
     */
    public void setTopSwitch(boolean isSwitchOn) {
        topSwitchOn = isSwitchOn;
        updateFlipping();
    }

    public interface OnRankClickListener {
    }
}
