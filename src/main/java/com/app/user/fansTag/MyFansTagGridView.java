/*
 * A two-column grid of fan tag cards, drawn from the public tags list, which callers assign and
 * then refresh through adapter. Each card shows a badge for the chosen tag or for the tag whose
 * uid equals currentHostId, along with level, total experience and daily experience. Tapping a
 * card asks FansTagUtil to flip its chosen state. A current-host card with level -1 instead shows
 * a toast and sends no request.
 */
package com.app.user.fansTag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livesdk.R;
import app.context.AppState;
import live.tag.UserTagDetail;
import app.resources.ResourceProvider;
import app.pay.CommonUtils2;
import app.ui.toast.ToastUtils;
import app.letter.listener2.LetterViewUtils;

import java.util.List;

public class MyFansTagGridView extends FrameLayout implements View.OnClickListener {

    public GridAdapter adapter;
    public RecyclerView recyclerView;
    public List<UserTagDetail> tags;
    /**
     * Read only when the layout manager is built in the constructor, so changing it later does not
     * change the column count.
     */
    public int spanCount=2;

    /**
     * A card whose uid matches this value gets the current-host badge and the level -1 handling in
     * binding and clicks.
     */
    public String currentHostId;

    public MyFansTagGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFansTagGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ResourceProvider.getInstance();
        recyclerView = new RecyclerView(context);
        // Lets card content draw outside the RecyclerView's bounds.
        recyclerView.setClipChildren(false);
        // -1 for both dimensions is MATCH_PARENT, so the grid fills this FrameLayout.
        this.addView(recyclerView, new LayoutParams(-1, -1));
        // With no item animator, changes redraw in place without animation.
        recyclerView.setItemAnimator(null);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),spanCount);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GridAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public class GridAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            // A null list shows no cards.
            return tags != null ? tags.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int pos, List payloads) {
            GridTagViewHolder holder = (GridTagViewHolder) h;
            if (payloads != null && !payloads.isEmpty()) {
                for (Object p : payloads) {
                    if (p != null && p instanceof String) {
                        String tag = (String) p;
                        if (tags != null && tags.size() > pos) {
                            UserTagDetail userInfo = tags.get(pos);
                        }
                    }
                }
            } else {
                // Without payloads, the card is fully rebound through the two-argument overload.
                onBindViewHolder(holder, pos);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            GridTagViewHolder holder = (GridTagViewHolder) h;
            if (holder == null) {
                return;
            }
            UserTagDetail info = tags.get(position);
            // Visibilities are reset on every bind, since a recycled holder may still carry the
            // not-have state from another card.
            holder.notHaveText.setVisibility(View.GONE);
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.container.setBackgroundResource(info.isChosen() ? R.drawable.fanstag_select_bg : R.drawable.fanstag_unselect_bg);
            // Badge priority: the chosen tag always gets the purple wear badge, even when it also
            // belongs to the current host; the current-host gray badge applies only to unchosen
            // tags.
            if (info.isChosen()) {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText(R.string.fanstag_wear);
                holder.tagText.setBackgroundResource(R.drawable.fanstag_flag_purple);
            } else if(TextUtils.equals(info.uid, currentHostId)) {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText(R.string.fanstag_current_host);
                holder.tagText.setBackgroundResource(R.drawable.fanstag_flag_gray);
                // Level -1 on the current host's card swaps the info block for the not-have text,
                // which also skips the progress filling below.
                if(info.level == -1) {
                    holder.notHaveText.setVisibility(View.VISIBLE);
                    holder.infoLayout.setVisibility(View.GONE);
                }
            } else {
                // INVISIBLE keeps the badge's space, so cards with and without a badge line up.
                holder.tagText.setVisibility(View.INVISIBLE);
            }
            holder.fansTagView.bindTag(info);

            if(holder.infoLayout.getVisibility() == View.VISIBLE) {
                holder.levelText.setText(ResourceProvider.getInstance().formatString(R.string.fanstag_level, CommonUtils2.appendIntAndString(new StringBuilder(), info.level, "")));
                if(info.tagExpMax != 0) {
                    // Progress is shown as a percentage; e.g. 30 of 120 gives 30 * 100 / 120 = 25.
                    // A zero max skips the division and shows 0.
                    holder.progressBar.setProgress((int)(info.tagExpCur * 100f / info.tagExpMax));
                    holder.progressBar.setMax(100);
                } else {
                    holder.progressBar.setProgress(0);
                }
                holder.progressText.setText(info.tagExpCur + "");
                // Shown as "/" followed by the max, e.g. "/120", right after the current value.
                holder.totalText.setText(CommonUtils2.newBuilderWith("/").append(info.tagExpMax).toString());
                holder.secondProgressText.setText(info.dayExpCur + "");
                holder.secondTotalText.setText(CommonUtils2.newBuilderWith("/").append(info.dayExpMax).toString());
                // The arrow marks a positive daily drop in experience.
                if (info.dayExpDown > 0) {
                    holder.arrowView.setVisibility(View.VISIBLE);
                } else {
                    holder.arrowView.setVisibility(View.GONE);
                }

                // Chosen cards draw both current values in purple, and all other cards in grey.
                if(info.isChosen()) {
                    holder.progressText.setTextColor(ResourceProvider.getInstance().getColor(R.color.common_purple));
                    LetterViewUtils.setTextColorRes(R.color.common_purple , holder.secondProgressText);
                } else {
                    holder.progressText.setTextColor(ResourceProvider.getInstance().getColor(R.color.common_grey));
                    LetterViewUtils.setTextColorRes(R.color.common_grey , holder.secondProgressText);
                }
            }

            // The card carries its tag for onClick; this view is the listener for every card.
            holder.container.setTag(info);
            holder.container.setOnClickListener(MyFansTagGridView.this);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they do not follow an item whose position changes.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.fanstag_board_item, parent, false);
            GridTagViewHolder holder = new GridTagViewHolder(view);
            return holder;
        }
    }

    public static class GridTagViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView tagText;
        public FansTagView fansTagView;
        public TextView notHaveText;
        public View infoLayout;
        public TextView levelText;
        public ProgressBar progressBar;
        public TextView progressText;
        public TextView totalText;
        public View arrowView;
        public TextView secondProgressText;
        public TextView secondTotalText;

        public GridTagViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            tagText = (TextView) view.findViewById(R.id.tagText);
            fansTagView = (FansTagView) view.findViewById(R.id.fansTagView);
            notHaveText = (TextView) view.findViewById(R.id.fansTagNotHave);
            infoLayout = view.findViewById(R.id.fansTagInfoLayout);
            levelText = (TextView) view.findViewById(R.id.fLevel);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            progressText = (TextView) view.findViewById(R.id.fProgressTv);
            totalText = (TextView) view.findViewById(R.id.fTotalTv);
            arrowView = view.findViewById(R.id.fArrow);
            secondProgressText = (TextView) view.findViewById(R.id.sProgressTv);
            secondTotalText = (TextView) view.findViewById(R.id.sTotalTv);
        }
    }

    @Override
    public void onClick(View view) {
        // Handles only card containers that carry a UserTagDetail.
        if (R.id.container == view.getId() && view.getTag() instanceof UserTagDetail) {
            UserTagDetail userInfo = (UserTagDetail) view.getTag();
            // The current host's card at level -1 cannot be worn, so a toast is shown and no
            // request is sent.
            if(TextUtils.equals(userInfo.uid, currentHostId) && userInfo.level == -1) {
                ToastUtils.show(AppState.application, R.string.fanstag_send_gift_to_get, 1);
                return;
            }
            // Sends the opposite of the tag's current chosen state to FansTagUtil.
            FansTagUtil.getInstance().setTagEnabled(userInfo.uid,!userInfo.isChosen());
        }
    }

}
