/*
 * Backs a list of followers, followings, friends or recommended users kept in friends, drawing
 * each AnchorFriend as a row with an avatar, name, level, badges and a follow toggle. getView
 * recycles rows through ViewHolder2 and tags the clickable views: the avatar and root carry the
 * AccountInfo, and the three follow controls share one SelectableItem built from ship. onClick
 * sends the follow controls to a login prompt or to an optimistic toggle sent through
 * FollowManager, and sends the avatar and root to openUserPage. FollowCallback and its Runnables
 * report back on the activity's handler: they hide the loading dialog, write ship back into the
 * matching friend and redraw, or flip the toggle back on failure.
 */
package com.app.user.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.context.AppState;
import app.jsbridge.StatReporter;

import app.common.helper.AppHelper;

import app.live.ui.AnalyticsReporter;

import app.user.listeners.FollowAdapterListener;

import adapter.SelectableItem;

import app.dialog.bind.FollowManager;
import app.dialog.bind.ResultCallback;

import com.app.LiveMeCommonFlavor;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.AnchorFriend;
import com.app.user.fra.RecommendFra;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.user.view.UserAvartView;
import com.app.util.UserUtils;
import com.app.view.AnchorLevelView;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The listener field has this empty type, but onClick and openUserPage cast it to
     * FollowAdapterListener to reach its followFra, so any listener set here must be of that type.
     */
    public interface PageListener {
    }

    public List<AnchorFriend> friends = new ArrayList<AnchorFriend>();
    public UserUtils.FollowType followType;
    public UserUtils.PageType pageType;
    public Activity activity;
    /**
     * Taken from AppHelper for the activity; FollowCallback posts all of its UI work through it.
     */
    public Handler handler = null;
    /**
     * Set by updateSelfFlag. Together with the FRIEND follow type, it makes a checked follow
     * button hide itself.
     */
    public boolean isSelf;
    // Only the first friend of each newFans kind (1 and 2) keeps its mark
    public boolean hasFirstFollowing = false;
    public boolean hasSecondFollowing = false;
    public UserUtils.PageKind pageKind;

    public PageListener listener;

    public FollowAdapter(Activity activity) {
        this.activity = activity;
        this.handler = AppHelper.getHandler(activity);
    }

    /**
     * Does nothing if the container or the icon is null. followButton is touched only when checked
     * and isSelfFriend are both true, and then it is hidden. The unchecked branch never shows it
     * again, so getView sets its visibility before calling this.
     */
    public static void setFollowButtonState(View followBtnContainer, BaseImageView statusIcon, View followButton, boolean checked, boolean isSelfFriend) {
        if( followBtnContainer != null && statusIcon != null) {
            if( checked ) {
                followBtnContainer.setBackgroundResource(R.drawable.follow_recommend_live_unfollow_btn_bg);
                statusIcon.setImageResource(R.drawable.following_icon);
                if( isSelfFriend ) {//如果是好友关注列表
                    followButton.setVisibility(View.GONE);
                }
            } else {
                followBtnContainer.setBackgroundResource(R.drawable.follow_recommend_live_follow_btn_bg);
                statusIcon.setImageResource(R.drawable.unfollowing_icon);
            }
        }
    }

    public void addFriends(List<AnchorFriend> fs) {
        for (AnchorFriend f : fs) {
            // List.contains uses AnchorFriend equality, so a friend already present is skipped and
            // keeps its earlier newFans value.
            if (!this.friends.contains(f)) {
                // Example: friends added with newFans 1, 1, 2, 1 keep the mark on the first and
                // third only, and the second and fourth are reset to 0. The flags persist across
                // calls, so a later batch cannot mark another friend of an already-marked kind.
                if (f.newFans == 1 && hasFirstFollowing) {
                    f.newFans = 0;
                } else if (f.newFans == 1 && !hasFirstFollowing) {
                    hasFirstFollowing = true;
                } else if (f.newFans == 2 && hasSecondFollowing) {
                    f.newFans = 0;
                } else if (f.newFans == 2 && !hasSecondFollowing) {
                    hasSecondFollowing = true;
                }
                this.friends.add(f);
            }
        }
    }

    public void updateSelfFlag(String userId) {
        // TextUtils.equals treats two nulls as equal, so a null userId also counts as self when
        // the account id is null.
        if( TextUtils.equals(userId, AccountManager2.INSTANCE.getUserId()) ) {
            isSelf = true;
        } else {
            isSelf = false;
        }
    }

    @Override
    public int getCount() {
        return this.friends.size();
    }

    @Override
    public Object getItem(int position) {
        return this.friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.friends.get(position).hashCode();
    }

    /**
     * Holds the views found once per inflated row, so a recycled row skips findViewById; it is
     * stored as the row's tag.
     */
    public static class ViewHolder2{
		public UserAvartView avatar;
		public TextView nameView;
		public BaseImageView levelIcon;
		public View followButton;
		public LMCommonImageView sexIcon;
		public BaseImageView statusIcon;
		public View followBtnContainer;
		public View rootView;
		public LMCommonImageView nameBadge;
		public AnchorLevelView levelView;
        public View liveLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        final AnchorFriend f = (AnchorFriend) this.friends.get(position);
        ViewHolder2 vh = null;

        if (convertView == null) {
            vh = new ViewHolder2();

			view = LayoutInflater.from(this.activity).inflate(R.layout.item_follow_layout, parent, false);
            vh.rootView = view.findViewById(R.id.follow_list_root);
			vh.avatar = (UserAvartView) view.findViewById(R.id.follow_list_img);
            // Root, avatar and all three follow controls share this adapter as their listener;
            // onClick tells them apart by view id.
            vh.rootView.setOnClickListener(this);
			vh.avatar.setOnClickListener(this);
			vh.nameView = (TextView) view.findViewById(R.id.follow_name);
			TextView descView = (TextView) view.findViewById(R.id.follow_user_sign);
			vh.liveLayout = view.findViewById(R.id.live_layout);
			vh.levelIcon = (BaseImageView) view.findViewById(R.id.follow_user_level);
			vh.levelView = (AnchorLevelView) view.findViewById(R.id.class_level);
            vh.followButton = view.findViewById(R.id.following_follow);
			vh.followBtnContainer = view.findViewById(R.id.follow_btn);
			vh.statusIcon = (BaseImageView) view.findViewById(R.id.follow_status);
		    vh.followButton.setOnClickListener(this);
			vh.statusIcon.setOnClickListener(this);
			vh.followBtnContainer.setOnClickListener(this);
		    vh.sexIcon = (LMCommonImageView)view.findViewById(R.id.follow_sex);
		    vh.nameBadge = (LMCommonImageView)view.findViewById(R.id.follow_name_badge);
			view.setTag(vh);
        }else {
            view = convertView;
            vh = (ViewHolder2) view.getTag();
        }

		// A recycled view without a ViewHolder2 tag is returned as it is, without binding.
		if( vh == null ) {
			return view;
		}

		// A row with no friend or account keeps whatever the recycled view last showed.
		if (f == null || f.accountInfo == null) {
			return view;
		}
        AccountInfo accountInfo = f.accountInfo;
        if (accountInfo.isNft()) {
            vh.avatar.loadAvatar(accountInfo.face, R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
        } else {
            vh.avatar.loadAvatar(accountInfo.face, R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
        }
        // These tags carry the AccountInfo that openUserPage casts back when the avatar or row is
        // tapped.
        vh.avatar.setTag(f.accountInfo);
        vh.rootView.setTag(f.accountInfo);
        if (TextUtils.equals(AccountManager2.INSTANCE.getUserId(), accountInfo.uid)) {
            // INVISIBLE rather than GONE keeps the layout space on the user's own row.
            vh.followButton.setVisibility(View.INVISIBLE);
        } else {
            vh.followButton.setVisibility(View.VISIBLE);
        }
        vh.nameView.setText(accountInfo.nickname);
        // Followings and recommendations hide the user level icon and show the anchor level, but
        // only in the overseas flavor. Other lists show the user level icon instead.
        if (this.followType == UserUtils.FollowType.FOLLOWING || UserUtils.PageType.RECOMMEND == pageType) {
            vh.levelIcon.setVisibility(View.GONE);
            if (LiveMeCommonFlavor.isOverseas()) {
                vh.levelView.setVisibility(View.VISIBLE);
                vh.levelView.setLevel(accountInfo.anchorLevel);
            } else {
                vh.levelView.setVisibility(View.GONE);
            }
        } else {
            vh.levelIcon.setVisibility(View.VISIBLE);
            vh.levelView.setVisibility(View.GONE);
            UserUtils.setLevelImage(vh.levelIcon, (int) accountInfo.level);
        }
        // A new item is made on each bind. checked mirrors ship == 1, key is the uid, and title
        // and url carry the codes used in stat reports. All three follow controls share this one
        // object, so a toggle through any of them is seen by the others and by FollowCallback.
        SelectableItem item = new SelectableItem();
        item.checked = (f.ship == 1);
        item.key = f.accountInfo.uid;
        item.title = f.accountInfo.userCodeC;
        item.url = f.accountInfo.userCodeD;
        vh.followButton.setTag(item);
        vh.followBtnContainer.setTag(item);
        vh.statusIcon.setTag(item);
        if (this.isSelf && this.followType == UserUtils.FollowType.FRIEND) {
            setFollowButtonState(vh.followBtnContainer, vh.statusIcon, vh.followButton, item.checked, true);
        } else {
            setFollowButtonState(vh.followBtnContainer, vh.statusIcon, vh.followButton, item.checked, false);
        }
        vh.sexIcon.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(accountInfo.wornBadge)) {
            vh.nameBadge.setVisibility(View.VISIBLE);
            vh.nameBadge.loadImageWithListener(accountInfo.wornBadge, 0, null);
        } else {
            vh.nameBadge.setVisibility(View.GONE);
        }
        if (accountInfo.sex.equals("1")) {
            vh.sexIcon.setImageResource(R.drawable.ic_male_badge);
        } else if (accountInfo.sex.equals("0")) {
            vh.sexIcon.setImageResource(R.drawable.ic_female_badge);
        } else {
            vh.sexIcon.setImageResource(R.drawable.ic_unknow_badge);
        }
        if (accountInfo.liveFlag == 0) {
            vh.liveLayout.setVisibility(View.GONE);
        } else {
            vh.liveLayout.setVisibility(View.VISIBLE);
        }
        // Applied last, so on ME_TAG pages these hides override the visibility set above.
        if (pageType == UserUtils.PageType.ME_TAG) {
            vh.followButton.setVisibility(View.GONE);
            vh.levelIcon.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.following_follow ||
                viewId == R.id.follow_btn ||
                viewId == R.id.follow_status) {
            // A logged-out user is sent to login and nothing is toggled.
            if (!AccountManager2.INSTANCE.isLoggedIn()) {
                LoginMainAct.launchLoginMain(AppState.application, 2, 4);
            } else {
                Object tag = view.getTag();
                if (tag != null && tag instanceof SelectableItem) {
                    final SelectableItem favor = (SelectableItem) tag;
                    // Tapping the follow control on the user's own row does nothing.
                    if (TextUtils.equals(AccountManager2.INSTANCE.getUserId(), favor.key)) {
                        return;
                    }
                    if (this.pageType == UserUtils.PageType.ME && this.followType == UserUtils.FollowType.FOLLOWERS) {
                        ContentValues data = new ContentValues();
                        data.put("kid", (!favor.checked) ? 1 : 2);
                    }

                    // Optimistic toggle: from here on, checked means the requested state. The
                    // row's icon is not redrawn here; it changes when RefreshTask redraws after
                    // success, and RevertTask flips the item back on fallback.
                    favor.checked = !favor.checked;
                    // Example: the new state followed reports event 13, and the new state
                    // unfollowed reports 20. Both are sent only when the listener's fragment has a
                    // reporter.
                    if (this.listener != null && ((FollowAdapterListener)this.listener).followFra.reporter != null) {
                        if(favor.checked) {
                            StatReporter.reportConditionalEvent(favor.key, favor.key, favor.title, favor.url, "RecommendFra",
                                    13, true, false);
                        }else {
                            StatReporter.reportConditionalEvent(favor.key, favor.key, favor.title, favor.url, "RecommendFra",
                                    20, true, false);
                        }
                    }
                    if(activity != null && activity instanceof BaseActivity) {
                        ((BaseActivity)activity).showLoadingDialog();
                    }
                    // The callback holds the same shared item, so onLoaded can match the result to
                    // this tap.
                    FollowManager.FollowRequest.executeWithRetry(new FollowManager.FollowRequest(favor.key, 0, 6, "", new FollowCallback(this, favor)), favor.checked, favor);
                    // Example: a tap on a FOLLOWING page sends source 22, and a FOLLOWERS page
                    // sends 23. Any other pageKind, null included, sends 21. The first argument is
                    // 2 for a follow and 3 for an unfollow.
                    int source;
                    if (this.pageKind == UserUtils.PageKind.FOLLOWERS) {
                        source = 23;
                    } else if (this.pageKind == UserUtils.PageKind.FOLLOWING) {
                        source = 22;
                    } else {
                        source = 21;
                    }
                    if (favor.checked) {
                        AnalyticsReporter.reportFollowAll(2, source, favor.key, AccountManager2.INSTANCE.getUserId(), -1);
                    } else {
                        AnalyticsReporter.reportFollowAll(3, source, favor.key, AccountManager2.INSTANCE.getUserId(), -1);
                    }
                }
            }
        } else if (viewId == R.id.follow_list_img) {
            openUserPage(view);
        } else if (viewId == R.id.follow_list_root) {
            openUserPage(view);
        }
    }

    /**
     * Reads the AccountInfo set as a tag in getView. A RECOMMEND page wins over followType and
     * passes the whole info through launchWithInfo. Otherwise FOLLOWERS, FOLLOWING and FRIEND open
     * with codes 4, 3 and 25. With any other followType, nothing opens.
     */
    public final void openUserPage(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            AccountInfo info = (AccountInfo) tag;
            if (this.pageType == UserUtils.PageType.RECOMMEND) {
                if(this.listener != null) {
                    RecommendFra followFra = ((FollowAdapterListener) this.listener).followFra;
                    if (followFra.reporter != null) {
                        StatReporter.reportConditionalEvent(followFra.pageKey, info.uid, info.userCodeC, info.userCodeD, "RecommendFra", 12, true, true);
                    }
                }
                BaseAnchorAct.launchWithInfo(this.activity, info.uid, null, null, 4, true, info, true);
            } else if (this.followType == UserUtils.FollowType.FOLLOWERS) {
                BaseAnchorAct.launch(this.activity, info.uid, null, 4, true);
            } else if (this.followType == UserUtils.FollowType.FOLLOWING) {
                BaseAnchorAct.launch(this.activity, info.uid, null, 3, true);
            } else if (this.followType == UserUtils.FollowType.FRIEND) {
                BaseAnchorAct.launch(this.activity, info.uid, null, 25, true);
            }
        }
    }

    /**
     * Tied to one adapter and the SelectableItem that was toggled. Every UI change it causes is
     * posted to the adapter's handler instead of being done in place.
     */
    public static class FollowCallback implements ResultCallback {
        private final SelectableItem item;
        private final FollowAdapter adapter;

        public FollowCallback(FollowAdapter adapter, SelectableItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onLoaded(Object t, boolean isDefaultCallback) {
            // The dialog is hidden on every success callback before the result is checked, so a
            // result of another type or item still clears it.
            this.adapter.handler.post(new HideLoadingTask(this));
            if(t==null||(!(t instanceof SelectableItem))) return;
            SelectableItem res = (SelectableItem) t;
            // Only a result equal to this callback's item updates the list. The first friend with
            // the same uid gets ship 1 or 0 to match, so the next getView builds its item in that
            // state.
            if(res.equals(item)) {
                if (this.adapter.friends != null) {
                    for(AnchorFriend f : this.adapter.friends) {
                        if(f!=null&&f.accountInfo!=null&&
                                TextUtils.equals(f.accountInfo.uid, res.key)) {
                            if(res.checked) {
                                f.ship = 1;
                            }else {
                                f.ship = 0;
                            }
                            break;
                        }
                    }
                }
                this.adapter.handler.post(new RefreshTask(this));
            }
        }

        @Override
        public void onFallback(Object data, boolean hasResponse) {
            // Undoes the optimistic toggle. ship was never changed, so the next redraw already
            // shows the old state.
            this.adapter.handler.post(new RevertTask(this));
        }

    }

    /**
     * Flips the item back and closes the loading dialog. It does not redraw the list.
     */
    private static class RevertTask implements Runnable {
        private final FollowCallback callback;

        public RevertTask(FollowCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.item.checked = !callback.item.checked;
            if(callback.adapter.activity != null && callback.adapter.activity instanceof BaseActivity) {
                ((BaseActivity)callback.adapter.activity).dismissLoadingDialog();
            }
        }
    }

    /**
     * Redraws every row, so getView rebuilds each item from the updated ship values.
     */
    private static class RefreshTask implements Runnable {
        private final FollowCallback callback;

        public RefreshTask(FollowCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the dialog opened in onClick, and only when the activity is a BaseActivity, the same
     * check used to show it.
     */
    private static class HideLoadingTask implements Runnable {
        private final FollowCallback callback;

        public HideLoadingTask(FollowCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if(this.callback.adapter.activity != null && this.callback.adapter.activity instanceof BaseActivity) {
                ((BaseActivity)this.callback.adapter.activity).dismissLoadingDialog();
            }
        }
    }
}
