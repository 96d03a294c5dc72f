/*
 * Shows a list of recommended accounts, each with a square avatar, a nickname, an optional
 * verified badge and a follow toggle. The caller sets the public `friends` and `context` fields.
 * `context` must be set before views are created, because it is used for inflation, for the
 * loading dialog and for opening a profile. `onBindViewHolder` fills each row and hands the toggle
 * to `bindFollowButton`. A tap there disables the button and calls `requestFollow`, which sends
 * the opposite of the current follow state. When the result comes back, it updates
 * `AnchorFriend.ship` on the main thread and rebinds the same button.
 */
package com.app.user.follow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.bind.FollowManager;
import app.dialog.bind.ResultCallback;
import app.callback.DensityUtil;
import app.logging.MainHandler;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AnchorFriend;
import com.app.view.ListAnimImageView;

import java.util.List;

public class FollowRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<AnchorFriend> friends;

    public Context context;

    public static class RecommendViewHolder extends RecyclerView.ViewHolder {

        /**
         * Computed once when the class loads: 160 dp converted to pixels. Every item view is
         * forced to this width and height, so all cells are square.
         */
        public static final int avatarSize = DensityUtil.dpToPx(160.0F);

        public ListAnimImageView coverView;
        public TextView nameView;
        public ImageView verifyView;
        public ImageView followButton;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.cover_img);
            nameView = itemView.findViewById(R.id.user_name_tv);
            verifyView = itemView.findViewById(R.id.verify_img);
            followButton = itemView.findViewById(R.id.follow_btn);

            int size = avatarSize;
            // The item is inflated with a null parent, so it may have no layout params yet. A
            // fresh pair is created so the forced size can still be applied.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.width = size;
            lp.height = size;
            itemView.setLayoutParams(lp);
        }
    }

    public final void requestFollow(final ImageView view, final AnchorFriend friend) {
        if (view == null || friend == null || friend.accountInfo == null) {
            return;
        }
        // A `ship` value of 1 means already followed. The request below asks for the opposite
        // state, so each tap toggles.
        boolean followed = friend.ship == 1;

        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoadingDialog();
        }
        // The second argument is the requested state: true to follow, false to unfollow.
        FollowManager.sendFollow(friend.accountInfo.uid, !followed, 10001, 11, "", new ResultCallback() {
            @Override
            public void onLoaded(Object obj, final boolean b) {
                // Posted to the main handler because the body touches views and the dialog.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).dismissLoadingDialog();
                        }
                        // Re-enables the button that `bindFollowButton`'s click handler disabled.
                        view.setClickable(true);
                        // The callback flag becomes the new state. For example, with `ship` 0, a
                        // tap sends true; if the callback reports true, `ship` becomes 1 and the
                        // icon switches to following.
                        if (b) {
                            friend.ship = 1;
                        } else {
                            friend.ship = 0;
                        }
                        bindFollowButton(view, friend);
                    }
                });
            }

            @Override
            public void onFallback(Object obj, boolean b) {
                // On fallback, only the dialog and clickability are restored. `ship` is unchanged,
                // so the icon keeps its previous state.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).dismissLoadingDialog();
                        }
                        view.setClickable(true);
                    }
                });
            }
        });
    }

    public final void bindFollowButton(final ImageView view, final AnchorFriend friend) {
        if (view == null || friend == null) {
            return;
        }
        boolean followed = friend.ship == 1;
        view.setImageResource(followed ? R.drawable.follow_recommend_following : R.drawable.follow_add_icon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so that repeated taps cannot fire overlapping requests before a
                // callback arrives.
                view.setClickable(false);
                requestFollow(view, friend);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return friends == null ? 0 : friends.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null || !(holder instanceof RecommendViewHolder)) {
            return;
        }
        if (friends == null) {
            return;
        }
        // Rows whose entry is null or has no account info are left unchanged.
        final AnchorFriend friend = friends.get(position);
        if (friend == null || friend.accountInfo == null) {
            return;
        }

        final AccountInfo account = friend.accountInfo;

        final RecommendViewHolder hd = (RecommendViewHolder) holder;
        hd.nameView.setText(account.nickname);
        hd.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = account.uid;
                if (!TextUtils.isEmpty(uid)) {
                    // Opens the profile only when the uid is non-empty.
                    BaseAnchorAct.launch(context, uid, null, 6, true);
                }
            }
        });

        ListAnimImageView.ImageInfo2 info = new ListAnimImageView.ImageInfo2();
        info.url = account.face;
        // The image loader is given a one-based position.
        info.position = position + 1;
        info.timestamp = System.currentTimeMillis();
        hd.coverView.loadImage(info, null);
        bindFollowButton(hd.followButton, friend);

        int resId = AccountInfo.getVerifiedBadgeIcon(account.verifiedState);
        // -1 means this verified state has no badge, so the badge view is removed from the layout
        // with GONE.
        if (resId != -1) {
            hd.verifyView.setVisibility(View.VISIBLE);
            hd.verifyView.setImageResource(resId);
        } else {
            hd.verifyView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent is null, the root's XML layout params are not applied.
        // `RecommendViewHolder` sets the size itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_follow_recommend, null);
        return new RecommendViewHolder(v);
    }


}
