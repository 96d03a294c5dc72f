/*
 * Fills a ranked list of contributors from GrowthUserInfo entries. Each row shows a medal or rank
 * number, avatar, worn badge, name, coin amount, a follow toggle and a thanks button. The adapter
 * is the follow area's click listener: it flips the icon at once and sends a follow request, and
 * FollowCallback later redraws the row from the item's relation. Thanks taps send a
 * GrowthThanksRequest and report an event. While the "live_end_reward_thanks_show" preference is
 * false, the first row also shows a tip popup through PayListPopupRunnable. Rank numbers come from
 * list position, so items must already be in rank order.
 */
package com.app.user.anchor.level;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.RTLPopupWindow;

import java.util.ArrayList;
import java.util.List;

import app.anchor.level.GrowthThanksRequest;
import app.anchor.level.PayListPopupRunnable;
import app.context.AppState;
import app.dialog.bind.FollowManager;
import app.util2.PrefsStore;
import app.letter.listener2.LetterViewUtils;

public class AnchorLevelPayListAdapter extends BaseAdapter implements View.OnClickListener {

    public static final int DEFAULT_POSITION = 0;

    public Context context;

    public BaseActivity activity;

    public String anchorId;

    public List<AnchorGrowthDataRequest.GrowthUserInfo> items = new ArrayList<>();

    public AnchorLevelPayListAdapter(Context context) {
        this.context = context;
        // The cast requires the context to be a BaseActivity; any other context throws
        // ClassCastException here.
        activity = (BaseActivity) context;
    }

    /**
     * The icon is shown only when itemIcon is "0" (follow drawable) or "1" (following drawable)
     * and userId is not the signed-in account. An empty itemIcon or the user's own row hides it,
     * and any other value leaves the view unchanged.
     */
    public void bindFollowIcon(BaseImageView followIconImg, String itemIcon,
                               String userId) {
        if (itemIcon == null || TextUtils.isEmpty(itemIcon)) {
            followIconImg.setVisibility(View.GONE);
        } else {
            if (userId != null && !TextUtils.isEmpty(userId)
                    && userId.equals(AccountManager2.INSTANCE.getUserId())) {
                followIconImg.setVisibility(View.GONE);
            } else if ("0".equals(itemIcon)) {
                followIconImg.setVisibility(View.VISIBLE);
                followIconImg.setImageResource(R.drawable.follow);
            } else if ("1".equals(itemIcon)) {
                followIconImg.setVisibility(View.VISIBLE);
                followIconImg
                        .setImageResource(R.drawable.leaderboard_discover_following_ico);
            }
        }

    }

    /**
     * Appends the rows of one growth result; the caller refreshes the list.
     */
    public void addAll(List<AnchorGrowthDataRequest.GrowthUserInfo> list) {
        items.addAll(list);
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view is inflated only when no convertView is given; recycled views reuse their
        // ViewHolder2, so every value bound below must be set on each call.
        final AnchorGrowthDataRequest.GrowthUserInfo item = items.get(position);
        ViewHolder2 viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_broadcast_reward,
                    null);
            viewHolder = new ViewHolder2();
            viewHolder.rankMedalImage = convertView.findViewById(R.id.ranking_list_item_num_img);
            viewHolder.rankNumberText = convertView.findViewById(R.id.ranking_list_item_num_text);
            viewHolder.avatarImage = convertView.findViewById(R.id.ranking_list_item_image);
            viewHolder.verifiedImage = convertView.findViewById(R.id.ranking_list_verified_image);
            viewHolder.nameText = convertView.findViewById(R.id.ranking_list__item_name);
            BaseImageView rankLevelImg = convertView.findViewById(R.id.ranking_list_item_level_img);
            viewHolder.sendText = convertView.findViewById(R.id.ranking_list_item_no1_contri);
            viewHolder.contributionText = convertView.findViewById(R.id.ranking_list_item_no1_contri_num);
            viewHolder.coinIcon = convertView.findViewById(R.id.ranking_list_item_ranking_type);
            viewHolder.followIcon = convertView.findViewById(R.id.ranking_list_item_follow_img);
            viewHolder.followArea = (LinearLayout) convertView
                    .findViewById(R.id.ranking_list_follow_click_area);
            // The listener is attached once per inflated view; onClick finds the current row's
            // item through the tag set when the row is bound.
            viewHolder.followArea.setOnClickListener(this);

            viewHolder.thanksIcon = convertView.findViewById(R.id.thanks_iv);

            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder2) convertView.getTag();
        if (null != item) {
            // Positions 0 to 2 get medals 1 to 3 and later rows show position + 1, so position 3
            // shows "4".
            if (position < 3) {
                viewHolder.rankNumberText.setVisibility(View.GONE);
                viewHolder.rankMedalImage.setVisibility(View.VISIBLE);
                viewHolder.rankMedalImage.setImageResource(position == 0 ? R.drawable.leaderboard_medal_1 : (position == 1 ? R.drawable.leaderboard_medal_2 : R.drawable.leaderboard_medal_3));
            } else {
                viewHolder.rankMedalImage.setVisibility(View.GONE);
                viewHolder.rankNumberText.setVisibility(View.VISIBLE);
                viewHolder.rankNumberText.setText(String.valueOf(position + 1));
            }
            viewHolder.avatarImage.loadImageWithCallback(item.face, R.drawable.default_icon, null);

            if (!TextUtils.isEmpty(item.wornBadge)) {
                viewHolder.verifiedImage.setVisibility(View.VISIBLE);
                viewHolder.verifiedImage.loadImageWithCallback(item.wornBadge, 0, null);
            } else {
                viewHolder.verifiedImage.setVisibility(View.GONE);
            }

            viewHolder.nameText.setText(item.nickname);
            bindFollowIcon(viewHolder.followIcon, item.relation, item.uid);
            // The tag is refreshed on every bind, so a recycled row's follow area always points at
            // the item it currently shows.
            viewHolder.followArea.setTag(item);
            setContributionStyle(viewHolder.sendText, viewHolder.coinIcon,
                    viewHolder.contributionText, "" + item.gold);

            if (CommonsSDK.isSisterApp()) {
                viewHolder.thanksIcon.setVisibility(View.GONE);

            } else {

                // With isThanks 1 the icon is disabled, so its click listener does not fire for a
                // row that has already been thanked.
                if (item.isThanks == 1) {
                    viewHolder.thanksIcon.setImageResource(R.drawable.broadcast_reward_disable_icon);
                    viewHolder.thanksIcon.setEnabled(false);
                } else {
                    viewHolder.thanksIcon.setImageResource(R.drawable.broadcast_reward_enable_icon);
                    viewHolder.thanksIcon.setEnabled(true);
                }

                // Tip popup anchored to the first row's thanks icon, until the tip flag is set
                if (position == DEFAULT_POSITION && activity != null && !activity.isFinishing()
                        && !activity.isDestroyed() &&
                        !PrefsStore.getInstance(context).getBoolean("live_end_reward_thanks_show", false)
                        && viewHolder.thanksIcon != null && (popupWindow == null || !popupWindow.isShowing())) {
                    // Inflated with the application context and no parent, then given WRAP_CONTENT
                    // parameters below.
                    View contentView = LayoutInflater.from(AppState.application).inflate(R.layout.live_end_pop_thanks_tip_layout, null);
                    // Kept in the popupWindow field so the isShowing check above stops a second
                    // tip popup while one is visible.
                    popupWindow = new RTLPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setTouchable(true);
                    // Not focusable, so the list keeps receiving input; outside touches can
                    // dismiss the popup.
                    popupWindow.setFocusable(false);
                    popupWindow.setOutsideTouchable(true);
                    LetterViewUtils.setTransparentBackground(popupWindow);
                    popupWindow.setAnimationStyle(R.style.game_popupwindow_anim_style);

                    if (contentView != null) {
                        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Measured with unspecified bounds so the content size is known before the
                        // popup is placed.
                        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                        // Posted to the icon's queue, so the runnable runs after this getView call
                        // has returned and the row has been handed to the list.
                        viewHolder.thanksIcon.post(new PayListPopupRunnable(this, viewHolder.thanksIcon, contentView));
                    }
                }

                // A new listener is created on each bind, capturing this bind's item and position,
                // so a recycled row acts on the item it now shows.
                viewHolder.thanksIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A thanks request is sent only for an unthanked item, and the loading
                        // dialog is skipped when the activity is finishing or destroyed.
                        if (item.isThanks == 0) {
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                activity.showLoadingDialog();
                            }
                            GrowthThanksRequest request = new GrowthThanksRequest(anchorId, item.uid, new AnchorLevelPayThanksCallback(AnchorLevelPayListAdapter.this, item));
                            HttpManager.getInstance().sendMessage(request);
                        }

                        // The event is reported with type 3, the 1-based rank, and follow type 1
                        // for relation "1" or 2 otherwise, whether or not a request was sent.
                        BroadcastRewardListAct.reportRewardEvent(3, anchorId, item.uid, position + 1, followTypeOf(AnchorLevelPayListAdapter.this, item));
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Sets the formatted amount and the coin icon, then the fixed "send" label.
     */
    private void setContributionStyle(TextView send, AppCompatImageView coin,
                                      TextView contriText, String contriNum) {
        addContriNum(contriNum, coin, contriText);
        send.setText(R.string.ranking_list_send);
    }

    private void addContriNum(String getNum, AppCompatImageView coin, TextView contriText) {

        // contriNum arrives as a string built from item.gold; formatBigNumber shortens
        // large values for display.
        contriText.setText(UserUtils.formatBigNumber("" + getNum));
        coin.setImageResource(R.drawable.com_coin);
    }

    /**
     * Holds a row's child views, looked up once at inflate time so rebinding a recycled row needs
     * no findViewById calls.
     */
    public static class ViewHolder2 {
        public BaseImageView rankMedalImage;
        public TextView rankNumberText;
        public LMCommonImageView avatarImage;
        public LMCommonImageView verifiedImage;
        public TextView nameText;
        public TextView sendText;
        public BaseImageView coinIcon;
        public TextView contributionText;
        public BaseImageView followIcon;
        public View followArea;
        public BaseImageView thanksIcon;

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ranking_list_follow_click_area) {
            Object tag = v.getTag();
            if (tag != null && tag instanceof AnchorGrowthDataRequest.GrowthUserInfo) {
                AnchorGrowthDataRequest.GrowthUserInfo item = (AnchorGrowthDataRequest.GrowthUserInfo) tag;
                // Searches only inside the tapped follow area, so the follow icon must be a child
                // of that area in the row layout.
                final BaseImageView followIcon = v
                        .findViewById(R.id.ranking_list_item_follow_img);
                // This is the icon state after the tap. Relation "1" becomes "0", any other
                // non-empty value becomes "1", and null or empty defaults to "1", the following
                // icon.
                String itemIcon = "1";
                if (item.relation != null
                        && !TextUtils.isEmpty(item.relation)) {
                    itemIcon = "1".equals(item.relation) ? "0" : "1";
                }
                bindFollowIcon(followIcon, itemIcon, item.uid);
                boolean isFollow = false;

                // A follow request is sent unless the relation is exactly "1"; in that case
                // isFollow stays false and the request unfollows.
                if (item.relation == null || TextUtils.isEmpty(item.relation) || !item.relation.equals("1")) {
                    isFollow = true;
                }
                FollowManager.sendFollowDefault(item.uid, isFollow, new FollowCallback(this, item, followIcon));
            }
        }
    }


    /**
     * Returns 1 only for relation "1"; null, empty or any other value gives 2.
     */
    public static int followTypeOf(AnchorLevelPayListAdapter adapter, AnchorGrowthDataRequest.GrowthUserInfo rankInfo) {
        return TextUtils.equals(rankInfo.relation, "1") ? 1 : 2;
    }

    /**
     * Returns the 1-based rank of the first item whose uid matches, so a match at index 2 gives 3.
     * It returns 0 when rankInfo is null, the list is empty, or no uid matches.
     */
    public static int positionOf(AnchorLevelPayListAdapter adapter, AnchorGrowthDataRequest.GrowthUserInfo rankInfo) {
        int position = 0;
        if (rankInfo != null && adapter.items != null && !adapter.items.isEmpty()) {
            for (int i = 0; i < adapter.items.size(); i++) {
                AnchorGrowthDataRequest.GrowthUserInfo item = adapter.items.get(i);
                if (item != null && TextUtils.equals(item.uid, rankInfo.uid)) {
                    position = i + 1;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Holds the most recent tip popup; it stays null until getView first builds one.
     */
    public PopupWindow popupWindow = null;
}
