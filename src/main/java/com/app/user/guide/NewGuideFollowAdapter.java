/*
 * Adapts the full list of recommended friends into a fixed grid of nine slots that shows one page
 * at a time. The page shown is `pageIndex % pageCount`, so moving past the last page wraps back to
 * the first. Binding a friend also updates the owning activity's selection: a friend with ship ==
 * 1 is added, and any other friend is removed with a deselect event. reportExposure sends
 * per-friend stat events for either the visible page or a given list, then flushes them under
 * pageTag.
 */
package com.app.user.guide;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import app.context.AppState;

import app.jsbridge.StatReporter;

import com.app.homepage.view.card.BaseCard;
import com.app.live.uicommon.R;
import com.app.livesdk.databinding.ItemNewUserRecommendBinding;
import com.app.user.account.AnchorFriend;
import com.app.user.account.BasicUserInfo;
import com.app.util.UserUtils;

import app.analytics.EventReporter;

import app.listener2.ClickDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewGuideFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String pageTag;
    /**
     * The full list across all pages, replaced by the activity when recommendations load.
     */
    public List<AnchorFriend> friends = new ArrayList<>();
    public StatReporter reporter = null;
    public SelectionListener listener;
    /**
     * Starts at 1 so the modulo in reportExposure and onBindViewHolder cannot divide by zero
     * before data arrives.
     */
    public int pageCount;
    public int pageIndex;

    public NewGuideFollowAdapter(SelectionListener listener) {
        this.listener = listener;
        pageCount = 1;
        pageIndex = 0;
    }

    public void reportExposure(List<AnchorFriend> data, boolean change) {
        // Example with 20 friends and pageCount 3: pageIndex 4 gives page 1 (9 items from index
        // 9), and pageIndex 5 gives page 2 (min(20 - 18, 9) = 2 items from index 18).
        int visiblePageIndex = pageIndex % pageCount;
        int visiblePageSize = Math.min(
                friends.size() - visiblePageIndex * 9,
                9
        );
        int start = visiblePageIndex * 9;
        if (data != null && data.size() > 0) {
            if (reporter == null) {
                reporter = new StatReporter();
            }
            if (change) {
                // Already show all friends.
                if (visiblePageSize == 0) {
                    return;
                }

                // The range comes from `friends` but is cut from `data`, so in change mode the
                // caller passes the same list (the activity passes adapter.friends).
                List<AnchorFriend> page = data.subList(start, start + visiblePageSize);
                if (page != null && page.size() > 0) {
                    for (int i = 0; i < page.size(); i++) {
                        if (page.get(i) != null && page.get(i).accountInfo != null) {
                            // The uid is passed as both of the first two arguments. Code 11 marks
                            // a page being shown, and the else branch uses 13 for the follow
                            // action.
                            reporter.reportEventByCode(page.get(i).accountInfo.uid, page.get(i).accountInfo.uid,
                                    page.get(i).accountInfo.algoType, page.get(i).accountInfo.algoParams, pageTag, 11);
                        }
                    }
                    reporter.flushWithTag(pageTag);
                }
            } else {
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i) != null && data.get(i).accountInfo != null) {
                            reporter.reportEventByCode(data.get(i).accountInfo.uid, data.get(i).accountInfo.uid,
                                    data.get(i).accountInfo.algoType, data.get(i).accountInfo.algoParams, pageTag, 13);
                        }
                    }
                    reporter.flushWithTag(pageTag);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always nine slots when any friends exist, so a short last page still keeps the 3x3
        // layout; slots past the end are hidden in onBindViewHolder.
        return (friends != null && !friends.isEmpty())? 9 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FriendViewHolder)) {
            return;
        }
        int visiblePageIndex = pageIndex % pageCount;
        // getItemCount is 9 here, so page 2, position 1 maps to 19. With 20 friends, position 2
        // maps to 20 and is hidden.
        int totalPosition = getItemCount() * visiblePageIndex + position;
        if (totalPosition >= friends.size()) {
            // Views are recycled, so visibility must be set on every path; it is set back to
            // VISIBLE further down.
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        final AnchorFriend friend = friends.get(totalPosition);
        if (null == friend) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);

        // The binding exists only because onCreateViewHolder inflated the view through
        // DataBindingUtil.
        ItemNewUserRecommendBinding binding = DataBindingUtil.getBinding(holder.itemView);
        if (binding == null) {
            return;
        }

        AppState.getContext();
        int widthPixels = DensityUtil.displayMetrics.widthPixels;
        // The cell height is a third of the screen width, rounded: a 1080 px screen gives 360.
        int width = (int) (widthPixels / 3 + 0.5F);
        BaseCard.setViewHeight(binding.getRoot(), width);

        if (null != listener) {
            FollowAdapterClickListener clickListener = (FollowAdapterClickListener) listener;
            if (friend.ship == 1) {
                // The contains check stops duplicates, since the same friend is bound again on
                // every refresh.
                if (!clickListener.activity.recommendFriends.contains(friend)) {
                    clickListener.activity.recommendFriends.add(friend);
                }
                NewGuideFollowActivity.updateBottomButton(clickListener.activity);
            } else {
                // The event with section 4 fires only when a friend is actually removed, not on
                // every bind of an unselected friend.
                if (clickListener.activity.recommendFriends.contains(friend)) {
                    clickListener.activity.recommendFriends.remove(friend);
                    EventReporter event = EventReporter.create("kewl_interception");
                    int srcpage = clickListener.activity.pageType == 1 ? 1 : 3;
                    event.params.put("pagetype", srcpage);
                    event.params.put("source", clickListener.activity.source);
                    event.params.put("type1", 2);
                    event.params.put("section", 4);
                    event.report();
                }
                NewGuideFollowActivity.updateBottomButton(clickListener.activity);
            }
        }

        BasicUserInfo info = friend.accountInfo;
        if (info != null) {
            String avatarUrl = info.face;
            if (TextUtils.isEmpty(avatarUrl)) {
                binding.avatarView.setImageResource(R.drawable.topic_logo_default);
            } else {
                binding.avatarView.loadImage(avatarUrl,
                        R.drawable.topic_logo_default, null);
            }

            binding.nameView.setText(info.nickname);
            binding.tagView.setText(String.format(Locale.US, "%s",
                    UserUtils.formatNumber(friend.accountInfo.followerCount)));
            // The badge image depends on ship: 0 uses recommend_selected, and any other value uses
            // recommend_selected_on.
            binding.badgeView.setImageResource(friend.ship == 0 ?
                    R.drawable.recommend_selected : R.drawable.recommend_selected_on);
            // With neither an avatar URL nor a nickname, the badge is removed and the avatar is
            // hidden but keeps its space.
            if (!TextUtils.isEmpty(info.face) || !TextUtils.isEmpty(info.nickname)) {
                binding.badgeView.setVisibility(View.VISIBLE);
                binding.avatarView.setVisibility(View.VISIBLE);
            } else {
                binding.badgeView.setVisibility(View.GONE);
                binding.avatarView.setVisibility(View.INVISIBLE);
            }
        }
        // A new dispatcher is attached on each bind, carrying this friend and the code 16.
        binding.getRoot().setOnClickListener(
                new ClickDispatcher(this, friend, 16));

        String text = friend.remark;
        // The action line appears only when the friend has a remark.
        if (TextUtils.isEmpty(text)) {
            binding.actionView.setVisibility(View.GONE);
        } else {
            binding.actionView.setVisibility(View.VISIBLE);
            binding.actionView.setText(text);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ViewDataBinding binding;
        // The view is not attached to the parent here; RecyclerView adds it itself.
        binding = (ItemNewUserRecommendBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                R.layout.item_new_user_recommend,
                viewGroup, false);
        return new FriendViewHolder(binding.getRoot());
    }

    /**
     * A marker with no methods. The adapter casts it to FollowAdapterClickListener to reach the
     * activity.
     */
    public interface SelectionListener {
    }

    /**
     * Holds only the item view; child views are reached through its data binding.
     */
    public static class FriendViewHolder extends RecyclerView.ViewHolder {
        public FriendViewHolder(View itemView) {
            super(itemView);
        }
    }
}
