/*
 * Backs a list of visitor accounts. getView binds each AccountInfo into a recycled row whose child
 * views are cached in ViewHolder2, and onClick dispatches taps by view id. A follow tap toggles
 * the SelectableItem stored as the button's tag, redraws the icon at once, and sends the request
 * with a FollowCallback. That callback stores the result in the account's muted field, which
 * getView reads as the follow state on the next bind. The avatar, item layout and root views carry
 * the account uid as their tag, and openAnchor opens that user from it.
 */
package com.app.letter.view.adapter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.jsbridge.AppNavigator;

import app.context.AppState;

import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.user.view.UserAvartView;
import com.app.util.AppActionDispatcher;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;

import app.config3.SharedHolder;

import adapter.SelectableItem;

import app.letter.listener2.LetterViewUtils;

import app.dialog.bind.FollowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MsgVisitAdapter extends BaseAdapter implements View.OnClickListener {
    public Activity activity;

    /**
     * Read by position for binding and searched by uid in FollowCallback. getView skips binding
     * when an entry is null.
     */
    public List<AccountInfo> accounts = new ArrayList();

    public MsgVisitAdapter(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public int getCount() {
        return this.accounts.size();
    }

    @Override
    public Object getItem(int i) {
        return this.accounts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id comes from the account object's hashCode, not from the row position.
        return (long) this.accounts.get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AccountInfo accountInfo = this.accounts.get(i);
        ViewHolder2 viewHolder2 = null;
        // Only freshly inflated rows are looked up and wired to this listener. Recycled rows take
        // their holder back from the view tag.
        if (view == null) {
            viewHolder2 = new ViewHolder2();
            view = LayoutInflater.from(this.activity).inflate(R.layout.msg_visit_list, viewGroup, false);
            viewHolder2.rootView = view.findViewById(R.id.follow_list_root);
            viewHolder2.avatar = (UserAvartView) view.findViewById(R.id.following_image);
            viewHolder2.rootView.setOnClickListener(this);
            viewHolder2.avatar.setOnClickListener(this);
            viewHolder2.nameText = (TextView) view.findViewById(R.id.following_name);
            viewHolder2.fansText = (TextView) view.findViewById(R.id.tv_fans_num);
            viewHolder2.levelImage = (BaseImageView) view.findViewById(R.id.following_level_image);
            viewHolder2.sexImage = (BaseImageView) view.findViewById(R.id.iv_sex);
            viewHolder2.followButton = (BaseImageView) view.findViewById(R.id.following_follow);
            viewHolder2.divider = (TextView) view.findViewById(R.id.follow_divider);
            viewHolder2.itemLayout = (LinearLayout) view.findViewById(R.id.following_item);
            view.findViewById(R.id.following_follow_ll).setOnClickListener(this);
            viewHolder2.itemLayout.setOnClickListener(this);
            viewHolder2.followButton.setOnClickListener(this);
            view.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) view.getTag();
        }
        if (!(viewHolder2 == null || accountInfo == null)) {
            // Only the last row hides its divider. INVISIBLE keeps the space it takes up, and 0
            // below equals View.VISIBLE.
            if (i == this.accounts.size() - 1) {
                viewHolder2.divider.setVisibility(View.INVISIBLE);
            } else {
                viewHolder2.divider.setVisibility(0);
            }

            UserAvartView.Scene scene = UserAvartView.Scene.DEFAULT;
            // NFT accounts load their avatar with the HIVE_AVART scene, and all other accounts use
            // DEFAULT.
            if (accountInfo.isNft()) {
                scene = UserAvartView.Scene.HIVE_AVART;
            }
            viewHolder2.avatar.loadAvatar(accountInfo.face, (int) R.drawable.default_icon, scene);
            // openAnchor reads this uid tag when the avatar is tapped.
            viewHolder2.avatar.setTag(accountInfo.uid);

            AppState.SessionListener dispatcher = AppState.sessionListener;
            int verifiedState = accountInfo.verifiedState;
            Objects.requireNonNull((AppActionDispatcher) dispatcher);
            int verifiedBadgeIcon = AccountInfo.getVerifiedBadgeIcon(verifiedState);
            // A value of -1 means there is no verified badge, so setBadgeNumber is skipped.
            if (verifiedBadgeIcon != -1) {
                viewHolder2.avatar.setBadgeNumber(verifiedBadgeIcon);
            }
            String str = accountInfo.sex;
            // "1" shows the male icon and "0" the female icon. Any other value, null included,
            // hides the icon.
            if ("1".equals(str)) { //male
                viewHolder2.sexImage.setVisibility(View.VISIBLE);
                viewHolder2.sexImage.setBackgroundResource(R.drawable.ic_dialog_male);
            } else if ("0".equals(str)) {
                viewHolder2.sexImage.setVisibility(View.VISIBLE);
                viewHolder2.sexImage.setBackgroundResource(R.drawable.ic_dialog_female);
            } else {
                viewHolder2.sexImage.setVisibility(View.GONE);
            }

            LetterViewUtils.appendAndSetText(new StringBuilder(), accountInfo.followerCount, "", viewHolder2.fansText);
            // The follow button is hidden on the signed-in user's own row. INVISIBLE keeps the row
            // layout unchanged.
            if (TextUtils.equals(AccountManager2.INSTANCE.getUserId(), accountInfo.uid)) {
                viewHolder2.followButton.setVisibility(View.INVISIBLE);
            } else {
                viewHolder2.followButton.setVisibility(View.VISIBLE);
            }

            viewHolder2.rootView.setTag(accountInfo.uid);
            viewHolder2.itemLayout.setTag(accountInfo.uid);
            // A nickname longer than 13 characters goes through a_2.f with bounds 0 and 13 and the
            // suffix "...". A shorter one is shown whole.
            if (accountInfo.nickname.length() > 13) {
                TextView textView = viewHolder2.nameText;
                StringBuilder builder = new StringBuilder();
                textView.setText(androidx.constraintlayout.core.widgets.analyzer.a_2.f(accountInfo.nickname, 0, 13, builder, "..."));
            } else {
                viewHolder2.nameText.setText(accountInfo.nickname);
            }
            UserUtils.setLevelImage(viewHolder2.levelImage, (int) accountInfo.level);
            // A new item is built on each bind. It mirrors muted as checked and uses the uid as
            // key. Because it is stored as the button's tag, onClick and the callbacks all share
            // this one object.
            SelectableItem selectableItem = new SelectableItem();
            selectableItem.checked = accountInfo.muted;
            selectableItem.key = accountInfo.uid;
            viewHolder2.followButton.setTag(selectableItem);
            setFollowIcon(viewHolder2.followButton, selectableItem.checked);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.following_follow) {
            // A guest is sent to the login screen with arguments 2 and 4, and nothing is toggled.
            if (!AccountManager2.INSTANCE.isLoggedIn()) {
                AppNavigator store = SharedHolder.getInstance().store;
                Application application = AppState.application;
                Objects.requireNonNull((AppNavigator) store);
                LoginMainAct.launchLoginMain(application, 2, 4);
                return;
            }
            Object tag2 = view.getTag();
            if (tag2 != null && (tag2 instanceof SelectableItem)) {
                SelectableItem selectableItem = (SelectableItem) tag2;
                // Taps on the user's own account are ignored, matching the hidden button in
                // getView.
                if (!TextUtils.equals(AccountManager2.INSTANCE.getUserId(), selectableItem.key)) {
                    // The toggle is optimistic. For example, checked goes from false to true, the
                    // following icon is shown, and the request is sent with true. On fallback,
                    // FollowIconUpdater sets it back to false and restores the follow icon.
                    selectableItem.checked = !selectableItem.checked;
                    View view2 = view;
                    setFollowIcon((BaseImageView) view2, selectableItem.checked);
                    FollowManager.sendFollowWithTarget(selectableItem.key, selectableItem.checked, selectableItem, new FollowCallback(this, selectableItem, view));
                }
            }
        } else if (id == R.id.following_image) {
            // The avatar, item layout and root views all open the same user through the uid held
            // in their tag.
            openAnchor(view);
        } else if (id == R.id.following_item) {
            openAnchor(view);
        } else if (id == R.id.follow_list_root) {
            openAnchor(view);
        }
    }

    /**
     * The tag is the uid set in getView. A view without a tag opens nothing.
     */
    public final void openAnchor(View view) {
        Object tag = view.getTag();
        if (tag != null) {
            BaseAnchorAct.openAnchorWithVideo(this.activity, tag.toString(), null, 0, true);
        }
    }

    /**
     * true draws icon_list_following and false draws follow. A null view is ignored. It is static
     * so FollowIconUpdater can call it without an adapter.
     */
    public static void setFollowIcon(BaseImageView baseImageView, boolean z) {
        if (baseImageView != null) {
            if (z) {
                baseImageView.setImageResource(R.drawable.icon_list_following);
            } else {
                baseImageView.setImageResource(R.drawable.follow);
            }
        }
    }

    /**
     * Holds the child views found once per inflated row so that rebinding skips further
     * findViewById calls.
     */
    public static class ViewHolder2 {
        public UserAvartView avatar;
        public TextView divider;
        public TextView fansText;
        public BaseImageView followButton;
        public LinearLayout itemLayout;
        public BaseImageView levelImage;
        public TextView nameText;
        public View rootView;
        public BaseImageView sexImage;

        public ViewHolder2() {
        }
    }
}
