/*
 * Shows recommended accounts as cards in a RecyclerView and drives following them from each card.
 * Items whose lastCardFlag is 1 become a trailing card and the rest become account cards; mode
 * picks the layouts, avatar view, button text and whether statistics and navigation happen.
 * Tapping the follow button disables it and sends a follow or unfollow request through
 * FollowManager, handing a FollowRequestCallback the button and friend. The posted SuccessRunnable
 * or FailureRunnable later re-enables the button; on success it also writes the new ship value and
 * calls bindFollowButton again. The friends list is what every bind, count and type lookup reads.
 */
package com.app.user.recommend.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.dialog.bind.FollowManager;
import guide.SessionManager;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;

import com.app.dynamic.view.activity.RecommendFollowAct;
import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AnchorFriend;
import com.app.util.UserUtils;
import com.app.view.FrescoImageWarpper;
import com.app.view.XRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendViewAdapterNew extends RecyclerView.Adapter<ViewHolder>  {

    public static final int VIEW_TYPE_LAST = 0;
    public static final int VIEW_TYPE_NORMAL = 1;

    public Context context;
    /**
     * Created empty by the constructor and refilled in place by setData; every position
     * RecyclerView asks about indexes into it.
     */
    public List<AnchorFriend> friends;
    public ItemClickListener clickListener;
    public FollowCallback followCallback;

    /**
     * Read only by the follow click when pageType is 1019: 0 reports card 1 and any other value
     * reports card 2.
     */
    public int cardType;

    /**
     * Only compared against 1019 in the follow click, where that value switches to the
     * kewl_followsuggest event and a different reportFollowSuggestDetail call.
     */
    public int pageType;

    /**
     * 1 selects the profile-style layouts, round avatar, living-status view and anchor_follow
     * label, and skips follow statistics; bindLastCard navigates only when this is 0, so any other
     * value leaves the last-card click without effect.
     */
    public int mode = 0;

    public interface ItemClickListener {

    }

    public interface FollowCallback {

    }

    public void setClickListener(ItemClickListener clickListener) {
        // the listener is not kept
    }

    public void setFollowCallback(FollowCallback followCallback) {
        this.followCallback = followCallback;
    }

    /**
     * Starts with an empty list, so getItemCount is 0 until setData is called; mode is fixed here
     * and read by view creation and every bind method.
     */
    public RecommendViewAdapterNew(Context context, int mode) {
        this.context = context;
        this.friends = new ArrayList<>();
        this.mode = mode;
        // debug text that is built but not written anywhere
        String traceMessage = " data.size()) mRecList == " + Log.getStackTraceString(new Throwable());
    }

    /**
     * Holder for the trailing card; its lastLayout is the click target set up in bindLastCard.
     */
    public static class LastCardHolder extends ViewHolder {
        public View lastLayout;

        public LastCardHolder(View itemView) {
            super(itemView);
            this.lastLayout = itemView.findViewById(R.id.follow_user_last_layout);
        }
    }

    /**
     * Holder for an account card: mode 1 binding uses roundCoverImage and livingStatus, the other
     * mode uses coverImage and liveTag, and the name, level, follow and verify views are used in
     * both.
     */
    public static class AnchorCardHolder extends ViewHolder {
        public TextView nameView;
        public FrescoImageWarpper coverImage;
        public ImageView verifyImage;
        public TextView followText;
        public TextView liveTag;
        public ImageView levelImage;
        public LinearLayout livingStatus;
        public XRoundRectImageView roundCoverImage;

        public AnchorCardHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.name_tv);
            this.coverImage = itemView.findViewById(R.id.cover_img);
            this.verifyImage = itemView.findViewById(R.id.verify_img);
            this.followText = itemView.findViewById(R.id.follow_tv);
            this.liveTag = itemView.findViewById(R.id.follow_live_tag);
            this.levelImage = itemView.findViewById(R.id.follow_user_level);
            this.livingStatus = itemView.findViewById(R.id.status_living);
            this.roundCoverImage = itemView.findViewById(R.id.cover_img_round);
        }
    }

    /**
     * Null input is ignored and keeps the current items; otherwise the items are copied into the
     * adapter's own list and the whole list is redrawn, so an empty list clears all cards.
     */
    public void setData(List<AnchorFriend> data) {
        if (data == null) {
            return;
        }

        // debug text that is built but not written anywhere
        String dataMessage = " data.size()) =" + data.size() + " " + Log.getStackTraceString(new Throwable());
        if (friends != null) {
            friends.clear();
            friends.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        int count = friends == null ? 0 : friends.size();
        // debug text that is built but not written anywhere
        String countMessage = " count =" + count;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list fall back to RecyclerView's default type 0, which has the
        // same value as VIEW_TYPE_LAST.
        if (friends != null && position < friends.size()) {
            if (friends.get(position).lastCardFlag == 1) {
                return VIEW_TYPE_LAST;
            }
            return VIEW_TYPE_NORMAL;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder == null || friends == null) {
            return;
        }

        // The item is read before the holder type is checked; a null friend or a missing
        // accountInfo then returns early without touching the card's views.
        final AnchorFriend friend = friends.get(position);
        if (holder instanceof AnchorCardHolder) {
            AnchorCardHolder cardHolder = (AnchorCardHolder) holder;
            if (friend == null) {
                return;
            }

            final AccountInfo account = friend.accountInfo;
            if (account == null) {
                return;
            }

            cardHolder.nameView.setText(account.nickname);

            // 显示头像
            if (mode == 1) {
                // In this mode the level badge is hidden in both branches; only the living
                // indicator varies, shown when liveFlag is 1.
                if (account.liveFlag == 1) {
                    cardHolder.levelImage.setVisibility(View.GONE);
                    cardHolder.livingStatus.setVisibility(View.VISIBLE);
                } else {
                    cardHolder.livingStatus.setVisibility(View.GONE);
                    cardHolder.levelImage.setVisibility(View.GONE);
                }
                // Tapping the avatar opens the account page only when uid is non-empty; the other
                // mode sets the same handler on its cover image.
                cardHolder.roundCoverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String uid = account.uid;
                        if (!TextUtils.isEmpty(uid)) {
                            BaseAnchorAct.launch(context, uid, null, 6, true);
                        }
                        if (clickListener != null) {

                        }
                    }
                });

                // The tag stores the face URL on the view, then the image loads with
                // recommend_card_default_avatar and a load callback that receives this adapter.
                cardHolder.roundCoverImage.setTag(account.face);
                cardHolder.roundCoverImage.loadImage(account.face, R.drawable.recommend_card_default_avatar, new core.app.main.ui.image.callback.AvatarLoadCallback(this));
            } else {
                // Level 0 hides the badge and shows the live tag only when liveFlag is 1; a
                // nonzero level, e.g. 12, hides the live tag and sets the badge image for that
                // level, so the live tag and badge are never both set here.
                if (account.level == 0) {
                    cardHolder.levelImage.setVisibility(View.GONE);
                    cardHolder.liveTag.setVisibility(account.liveFlag == 1 ? View.VISIBLE : View.GONE);
                } else {
                    cardHolder.liveTag.setVisibility(View.GONE);
                    UserUtils.setLevelImage(cardHolder.levelImage, (int) friend.accountInfo.level);
                }

                cardHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String uid = account.uid;
                        if (!TextUtils.isEmpty(uid)) {
                            BaseAnchorAct.launch(context, uid, null, 6, true);
                        }
                        if (clickListener != null) {

                        }
                    }
                });

                cardHolder.coverImage.loadUriIfChanged(Uri.parse(account.face), null);
            }


            // Button text, background and click handler are rebuilt from friend.ship on every
            // bind, so recycled cards pick up the current follow state.
            bindFollowButton(cardHolder.followText, friend);

            int iconRes = AccountInfo.getVerifiedBadgeIcon(account.verifiedState);

            // -1 from getVerifiedBadgeIcon means the account has no verify badge.
            if (iconRes != -1) {
                cardHolder.verifyImage.setVisibility(View.VISIBLE);
                cardHolder.verifyImage.setImageResource(iconRes);
            } else {
                cardHolder.verifyImage.setVisibility(View.GONE);
            }
        } else if (holder instanceof LastCardHolder) {
            bindLastCard((LastCardHolder) holder);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // Four layouts come from two choices: the view type picks last card or account card, and
        // mode 1 versus any other mode picks the variant; any type other than VIEW_TYPE_LAST gets
        // an account card.
        if (viewType == VIEW_TYPE_LAST) {
            if (mode == 1) {
                viewHolder = new LastCardHolder(LayoutInflater.from(this.context).inflate(R.layout.item_recommend_view_anc_last, null));
            } else {
                viewHolder = new LastCardHolder(LayoutInflater.from(this.context).inflate(R.layout.item_recommend_view_last, null));
            }
        } else {
            if (mode == 1) {
                viewHolder = new AnchorCardHolder(LayoutInflater.from(this.context).inflate(R.layout.item_recommend_view_profile, null));
            } else {
                viewHolder = new AnchorCardHolder(LayoutInflater.from(this.context).inflate(R.layout.item_recommend_view_new, null));
            }
        }

        return viewHolder;
    }

    /**
     * Attaches the trailing card's click handler: in mode 0 it opens RecommendFollowAct, and in
     * any other mode the click does nothing.
     */
    public final void bindLastCard(final LastCardHolder holder) {
        if (holder == null) {
            return;
        }

        holder.lastLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 0) {
                    RecommendFollowAct.launch(context);
                }
                if (clickListener != null) {

                }

            }
        });
    }

    /**
     * Renders the button from friend.ship: 1 means followed and shows the following label and
     * background, while any other value shows follow, or anchor_follow in mode 1. The text color
     * is white in both states.
     */
    public final void bindFollowButton(final TextView view, final AnchorFriend friend) {
        if (view == null || friend == null) {
            return;
        }

        boolean followed = (friend.ship == 1 ? true : false);
        if (mode == 1) {
            view.setText(context.getString(followed ? R.string.following : R.string.anchor_follow));
        } else {
            view.setText(context.getString(followed ? R.string.following : R.string.follow));
        }
        view.setBackgroundResource(followed ? R.drawable.follow_btn_following : R.drawable.follow_btn_follow);
        view.setTextColor(context.getResources().getColor(R.color.white_ff));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statistics are sent only when mode is not 1. With pageType 1019 a
                // kewl_followsuggest event goes out, e.g. cardType 0 gives card 1 and cardType 3
                // gives card 2. The detail report that follows gets 0 as its first argument only
                // for cardType -4 and 1 otherwise; other page types report with 6.
                if (pageType == 1019) {
                    if (mode != 1) {
                        StatEvent event = new EventBuilder("kewl_followsuggest");
                        event.params.put("datatype", 2);
                        final int wndType = (RecommendViewAdapterNew.this.cardType == 0 ? 1 : 2);
                        event.params.put("card", wndType);
                        event.params.put("section", 1);
                        event.send();


                        SessionManager.reportFollowSuggestDetail(RecommendViewAdapterNew.this.cardType + 4 == 0 ? 0: 1, friend.accountInfo.uid, 0, friend.reportTag, 2);
                    }
                } else {
                    if (mode != 1) {
                        SessionManager.reportFollowSuggestDetail(6, friend.accountInfo.uid, 0, friend.reportTag, 2);
                    }
                }

                // Disabling the button before the request keeps repeated taps from sending
                // overlapping requests; SuccessRunnable or FailureRunnable re-enables it when the
                // result arrives.
                view.setClickable(false);
                requestFollow(view, friend);
            }
        });
    }

    /**
     * Sends the opposite of the current state: ship 1 requests an unfollow (false) and any other
     * value a follow (true). The friend object is not changed here; SuccessRunnable writes the new
     * ship value once the result is loaded.
     */
    public final void requestFollow(final TextView view, final AnchorFriend friend) {
        if (view == null || friend == null || friend.accountInfo == null) {
            return;
        }

        FollowManager.sendFollow(friend.accountInfo.uid, !((friend.ship == 1) ? true : false), 10001, 11, "", new FollowRequestCallback(this, view, friend));
    }
}
