/*
 * Shows the signed-in user's fan tags as a swipeable list, reading the shared tag list held by the
 * FansTagUtil singleton instead of keeping its own copy. After the view is created, the fragment
 * registers dataListener and asks FansTagUtil to load. Each onChanged call switches between the
 * list and the empty view. Row clicks go from the adapter back to the fragment's onClick, which
 * either flips a tag's chosen state or confirms in a dialog and then sends a removal request. The
 * progress view is shown before each request and is hidden only when onChanged sees a non-empty
 * list.
 */
package com.app.user.fansTag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.events.EventDispatcher;
import com.app.common.http.HttpManager;
import com.app.letter.view.ui.SlidingMessageView;
import com.app.livesdk.R;
import com.app.user.dialog.BaseChangeableDialog;
import com.app.user.dialog.NormalChangeableDialog;
import com.app.user.fra.BaseFra;
import com.app.user.view.UserAvartView;
import com.app.view.BaseImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.bonus.gold.BoxRewardGoldDialog;
import com.torrovex.video.chat.recycler.HeadIcon;
import app.callback.DensityUtil;
import app.model5.TextHolder;
import live.tag.UserTagDetail;
import app.fans.tag.ChooseFansTagRequest;
import app.resources.ResourceProvider;
import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;

import java.util.ArrayList;
import fanstag.FansTagRemoveCallback;

public class MyFanTagsFragment extends BaseFra implements android.view.View.OnClickListener {

    public View rootView;
    public RecyclerView recyclerView;
    public View noResultsView;
    /**
     * Shown before each chosen-toggle or removal request; only dataListener hides it again, and
     * only when the list is non-empty.
     */
    public View progressView;

    /**
     * Holds no data of its own; it reads FansTagUtil.tags on each count and bind, so
     * notifyDataSetChanged is the only refresh needed.
     */
    public MyFanTagsAdapter adapter;

    @Override
    public void onClick(View v) {
        // Both the chosen icon and the delete button of every row reach this method through
        // MyFanTagsAdapter.onClick, and each carries the row's UserTagDetail as its view tag, set
        // in showFansTag.
        int id = v.getId();
        if (id == R.id.myfantags_chosen_icon) {
            UserTagDetail tag = null;
            // The instanceof test also rejects a null tag, so a view that was never bound with a
            // tag is ignored.
            if (v.getTag() != null && v.getTag() instanceof UserTagDetail) {
                tag = (UserTagDetail) v.getTag();
            } else {
                return;
            }
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
            // Asks for the opposite of the current chosen state, e.g. a chosen tag is sent false;
            // the row redraws only when FansTagUtil next notifies dataListener.
            FansTagUtil.getInstance().setTagEnabled(tag.uid, !tag.isChosen());

        } else if (id == R.id.txt_delete) {
            // Checked before building a dialog, because a dialog needs a live activity to attach
            // to.
            if (!isActivityAlive()) {
                return;
            }
            UserTagDetail tag = null;
            if (v.getTag() != null && v.getTag() instanceof UserTagDetail) {
                tag = (UserTagDetail) v.getTag();
            } else {
                return;
            }
            if (tag == null) {
                return;
            }
            // A final copy lets the anonymous confirm listener below capture the tag.
            final UserTagDetail clicked = tag;
            BaseChangeableDialog.DialogConfig config = new BaseChangeableDialog.DialogConfig();
            // The prompt is formatted with the followed user's display name taken from the tag's
            // HeadIcon.
            config.contentText = ResourceProvider.getInstance().formatString(R.string.fanstag_delete_tip, tag.userIcon.name);
            config.cancelHorTextRes = R.string.cancel;
            config.cancelHorListener = null;
            config.okHorTextRes = R.string.group_quit_confirm;
            config.okHorListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again because the confirm click can arrive after the activity has
                    // started finishing.
                    if (!isActivityAlive() || clicked == null) {
                        return;
                    }
                    if (progressView != null) {
                        progressView.setVisibility(View.VISIBLE);
                    }

                    // The event is posted as soon as the user confirms, before the server has
                    // answered the removal request.
                    if (BoxRewardGoldDialog.isShown) {
                        // Post the removed tag while the gold box dialog is showing
                        TextHolder holder=new TextHolder(clicked.uid);
                        EventDispatcher.getDefault().post(holder);
                    }
                    FansTagUtil util = FansTagUtil.getInstance();
                    String uid = clicked.uid;
                    // No request is sent for an empty or null uid.
                    if (!TextUtils.isEmpty(uid)) {
                        // FansTagRemoveCallback receives the FansTagUtil instance so the response
                        // can be applied to the shared tag state.
                        ChooseFansTagRequest request = new ChooseFansTagRequest(uid, 2, new FansTagRemoveCallback(util));
                        HttpManager.getInstance().sendMessage(request);
                    }
                }
            };
            NormalChangeableDialog dialog = NormalChangeableDialog.newInstance(getActivity(), config, BaseChangeableDialog.ViewType.WHITE, "WelviLioDeleteAlert");
            dialog.show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in rootView and returned again if the view is recreated;
        // attachToRoot is false because the fragment manager adds the view itself.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_myfantags_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // FansTagUtil is a long-lived singleton that keeps a reference to dataListener, so
        // removing it here stops callbacks into a destroyed fragment.
        FansTagUtil.getInstance().removeListener(dataListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks views up on rootView, which is the same view that onCreateView returned.
        progressView = rootView.findViewById(R.id.progress_wait);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.myfantags_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list and the empty view both start hidden, so neither shows until the first
        // onChanged decides which one applies.
        recyclerView.setVisibility(View.GONE);

        adapter = new MyFanTagsAdapter(this);
        recyclerView.setAdapter(adapter);

        noResultsView = rootView.findViewById(R.id.myfantags_no_resuls);
        noResultsView.setVisibility(View.GONE);

        // The listener is registered before loadTagInfo is called, so a change reported as soon as
        // loading finishes is not missed.
        FansTagUtil.getInstance().addListener(dataListener);
        FansTagUtil.getInstance().loadTagInfo("", "");
    }

    /**
     * Runs each time FansTagUtil reports a change; it reads the shared tags list and chooses
     * between the list state and the empty state.
     */
    public FansTagUtil.OnChangedListener dataListener = new FansTagUtil.OnChangedListener() {
        @Override
        public void onChanged() {
            if (!isActivityAlive()) {
                return;
            }
            ArrayList<UserTagDetail> data = FansTagUtil.getInstance().tags;
            // A null list and an empty list both count as no data and lead to the empty view.
            boolean hasData = data != null && data.size() > 0;
            if (hasData) {
                if (noResultsView != null) {
                    noResultsView.setVisibility(View.GONE);
                }
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }

                if (adapter != null) {
                    // Re-reads the whole shared list, because the adapter has no diff to apply.
                    adapter.notifyDataSetChanged();
                }
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            } else {
                if (noResultsView != null) {
                    noResultsView.setVisibility(View.VISIBLE);
                }
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Renders rows straight from FansTagUtil.tags and passes every click to the listener it was
     * built with, here the fragment.
     */
    public static class MyFanTagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, SlidingMessageView.SlidingButtonListener {
        public View.OnClickListener clickListener;

        public MyFanTagsAdapter(View.OnClickListener lis) {
            this.clickListener = lis;
        }

        @Override
        public int getItemCount() {
            ArrayList<UserTagDetail> data = FansTagUtil.getInstance().tags;
            // A null list gives zero rows.
            return data != null ? data.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FanTagViewHolder) {
                FanTagViewHolder h = (FanTagViewHolder) holder;
                FansTagUtil util = FansTagUtil.getInstance();
                UserTagDetail tag;
                // A position outside the current list binds null, and showFansTag then leaves the
                // row's views as they were.
                if (position >= 0 && position < util.tags.size()) {
                    tag = util.tags.get(position);
                } else {
                    tag = null;
                }
                h.showFansTag(tag);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myfantags_item_view, parent, false);
            FanTagViewHolder holder = new FanTagViewHolder(view);
            // The adapter itself listens to every row; the fragment tells the two buttons apart by
            // view id.
            holder.chosenIcon.setOnClickListener(this);
            holder.slidingLayout.setSlidingButtonListener(this);
            holder.deleteView.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }

        /**
         * Menu-open and touch callbacks from SlidingMessageView are not acted on.
         */
        @Override
        public void onMenuIsOpen(View view) {

        }

        @Override
        public void onDownOrMove(SlidingMessageView slidingMessageView) {

        }

    }

    public static class FanTagViewHolder extends RecyclerView.ViewHolder {

        public SlidingMessageView slidingLayout;
        public ViewGroup chosenLayout;
        public LowMemImageView chosenIcon;
        public UserAvartView headView;
        public TextView nameText;
        public FansTagView tagView;
        public LowMemImageView downIcon;
        public TextView downText;
        public TextView levelText;
        public ProgressBar progressBar;
        public TextView progressText;
        public TextView progressLimitText;
        public BaseImageView deleteView;

        public FanTagViewHolder(View itemView) {
            super(itemView);
            slidingLayout = (SlidingMessageView) itemView.findViewById(R.id.slide_layout);
            FrameLayout mainLayout = (FrameLayout) itemView.findViewById(R.id.myfantags_main_layout);
            ViewGroup.LayoutParams lp = mainLayout.getLayoutParams();
            // Sets the main content width to the screen width minus 36dp; for example, a 1080px
            // screen at density 3 gives 1080 - 108 = 972px. The params object is changed in place
            // before the item's first layout.
            lp.width = DensityUtil.getScreenWidth() - DensityUtil.dpToPx(36.0f);

            chosenLayout = (ViewGroup) itemView.findViewById(R.id.myfantags_chosen_layout);
            chosenIcon = (LowMemImageView) itemView.findViewById(R.id.myfantags_chosen_icon);
            headView = (UserAvartView) itemView.findViewById(R.id.myfantags_head_iv);
            nameText = (TextView) itemView.findViewById(R.id.myfantags_name_tv);
            tagView = (FansTagView) itemView.findViewById(R.id.myfantags_tag_view);
            downIcon = (LowMemImageView) itemView.findViewById(R.id.myfantags_down_iv);
            downText = (TextView) itemView.findViewById(R.id.myfantags_down_tv);
            levelText = (TextView) itemView.findViewById(R.id.myfantags_lv);
            progressBar = (ProgressBar) itemView.findViewById(R.id.myfantags_progress);
            progressText = (TextView) itemView.findViewById(R.id.myfantags_progress_tv);
            progressLimitText = (TextView) itemView.findViewById(R.id.myfantags_progress_limit_tv);
            deleteView = (BaseImageView) itemView.findViewById(R.id.txt_delete);
        }

        /**
         * Fills one row from a tag. A null tag returns at once, so a recycled row keeps its old
         * content and view tags.
         */
        public void showFansTag(UserTagDetail tag) {
            if (tag == null) {
                return;
            }
            // The chosen marker layout shows only for the tag currently chosen.
            chosenLayout.setVisibility(tag.isChosen() ? View.VISIBLE : View.GONE);
            chosenIcon.setImageResource(tag.isChosen() ? R.drawable.fantag_chosen : R.drawable.fantag_unchosen);
            // Both buttons carry the tag so that the fragment's onClick can tell which row was
            // tapped.
            chosenIcon.setTag(tag);
            deleteView.setTag(tag);

            HeadIcon ui = tag.userIcon;
            // With no HeadIcon, the avatar and name keep whatever values were last bound to this
            // recycled row.
            if (ui != null) {
                // NFT avatars load with the HIVE_AVART scene, and all others use DEFAULT.
                headView.loadAvatar(ui.avatarUrl, R.drawable.default_icon, ui.isNft ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                nameText.setText(ui.name);
            }
            tagView.bindTag(tag);

            // The daily-drop icon and amount appear only when dayExpDown is positive.
            if (tag.dayExpDown > 0) {
                downIcon.setVisibility(View.VISIBLE);
                downText.setVisibility(View.VISIBLE);
                UiHelper.appendIntSetText(CommonUtils2.newBuilderWith(""), tag.dayExpDown, downText);
            } else {
                downIcon.setVisibility(View.GONE);
                downText.setVisibility(View.GONE);
            }

            levelText.setText(ResourceProvider.getInstance().formatString(R.string.level_info, CommonUtils2.appendIntAndString(new StringBuilder(), tag.level, "")));
            // The max is set before the progress so the new value is not clamped to a smaller max
            // left over from a previous row; e.g. 350 of 1000 fills 35% and shows "350/1000".
            progressBar.setMax((int) tag.tagExpMax);
            progressBar.setProgress((int) tag.tagExpCur);
            progressText.setText(tag.tagExpCur + "/" + tag.tagExpMax);
            // Shows today's gained and capped experience as "cur/max", e.g. "20/50", inside the
            // fanstag_limit string.
            progressLimitText.setText(ResourceProvider.getInstance().formatString(R.string.fanstag_limit, tag.dayExpCur + "/" + tag.dayExpMax));
        }
    }
}
