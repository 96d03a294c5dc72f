/*
 * Shows a level-up dialog from the `LevelInfo` stored in `mLevelInfo`: `onCreate` finds the views,
 * starts a looping rotation and a one-shot scale animation, picks the level badge, and fills a
 * horizontal list of rights. `RightsAdapter` binds each right, and `RightsSpacingDecoration`
 * spaces the items by how many there are. The dialog registers with `EventDispatcher` at the end
 * of `onCreate` and unregisters in `onDestroy`. While registered, a configuration-change string
 * makes the adapter rebind. `mLevelInfo` and `mHostContext` must be assigned before `onCreate`
 * runs, because that method reads both to decide what to show.
 */
package com.app.user.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import app.letter.chat.StatsReporter;

import app.holder2.StringHolder;

import app.letter.listener2.LetterViewUtils;

import app.pay.CommonUtils2;

import app.user.callbacks.UiHelper;

import app.resources.ResourceProvider;

import app.events.EventDispatcher;

import app.dialog.bind.LevelUpAnimationEndListener;
import app.dialog.bind.LevelUpAnimatorListener;
import app.dialog.bind.LevelUpRotateListener;

import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.livesdk.R;
import com.app.user.LevelActivity;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.activity.LevelInfo;

import java.util.ArrayList;

/**
 * Handles its own clicks: the close, question and positive-button views all route to the single
 * `onClick` below.
 */
public class LevelUpDialogNew extends LMDialogProxy implements View.OnClickListener {

    protected LevelUpDialogNew() {
        // Passes null to the proxy; the dialog item itself is built later in `createDialog`.
        super(null);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder<>(context);
        // The -1 and -2 sizes are Android's MATCH_PARENT and WRAP_CONTENT, so the content is full
        // width and as tall as its children.
        baseBuilder.setContentLayoutSized(R.layout.dialog_levelup_new, -1, -2);
        LMDialogItem.Builder builder = new LMDialogItem.Builder(baseBuilder, 2);
        builder.alpha = 0.0f;
        builder.setCancelable(true);
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.levelup_close) {
            dismiss();
        } else if (id == R.id.levelup_question) {
            dismiss();
            LevelActivity.launchGradePage(mContext);
        } else if (id == R.id.check_positive) {
            dismiss();
            // Posts the gift id for whichever registered receiver handles `StringHolder`; this
            // button is only made visible when `openBtnText` is "bag" and the host is a
            // `LiveVideoPlayerActivity`.
            EventDispatcher.getDefault().post(new StringHolder(mLevelInfo.sendGiftId));
            StatsReporter.reportActivity(1721);
        }
    }

    @Override
    public void onCreate() {
        BaseImageView closeView = (BaseImageView) findViewById(R.id.levelup_close);
        BaseImageView questionView = (BaseImageView) findViewById(R.id.levelup_question);
        closeView.setOnClickListener(this);
        questionView.setOnClickListener(this);

        mFlashView = (LowMemImageView) findViewById(R.id.levelup_flash);
        mLevelHead = findViewById(R.id.level_head);
        mLevelIcon = (ServerFrescoImage) findViewById(R.id.level_iv);
        mLevelInfoTv = (TextView) findViewById(R.id.level_tv);
        mLevelParticalView = (ServerFrescoImage) findViewById(R.id.partical_iv);
        mDescTv = (TextView) findViewById(R.id.levelup_des);
        mRightsListView = (RecyclerView) findViewById(R.id.levelup_list);
        mPositive = (TextView) findViewById(R.id.check_positive);
        mPositive.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRightsListView.setLayoutManager(linearLayoutManager);
        // The decoration reads the adapter's item count at layout time, so it adapts to whichever
        // rights list is attached below.
        mRightsListView.addItemDecoration(new RightsSpacingDecoration());

        // With no `mLevelInfo`, the views stay unconfigured and only the event registration at the
        // end runs.
        if (mLevelInfo != null) {
            if (mFlashView != null) {
                // Any animator left from an earlier run is cancelled and stripped of listeners, so
                // two animators never drive the same view.
                if (mRotateAnimator != null) {
                    mRotateAnimator.cancel();
                    mRotateAnimator.removeAllUpdateListeners();
                    mRotateAnimator = null;
                }
                // Produces 0..360 over 5 s with a linear interpolator and restarts 5000 times; the
                // listener gets this dialog so it can reach the public view fields.
                mRotateAnimator = ValueAnimator.ofInt(0, 360);
                mRotateAnimator.setDuration(5000);
                mRotateAnimator.setRepeatCount(5000);
                mRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
                LetterViewUtils.setLinearInterpolator(mRotateAnimator);
                mRotateAnimator.addUpdateListener(new LevelUpRotateListener(this));
                mRotateAnimator.start();
            }

            if (mLevelHead != null) {
                if (mScaleAnimator != null) {
                    mScaleAnimator.cancel();
                    mScaleAnimator.removeAllUpdateListeners();
                    mScaleAnimator = null;
                }
                // Keyframes 0 → 1.3 → 0.8 → 1.2 → 1 give an overshoot-and-settle bounce over 500
                // ms, starting after a 500 ms delay; a second listener is notified at the
                // animation's lifecycle events.
                mScaleAnimator = ValueAnimator.ofFloat(0, 1.3f, 0.8f, 1.2f, 1f);
                mScaleAnimator.setDuration(500);
                mScaleAnimator.setInterpolator(new AccelerateInterpolator());
                mScaleAnimator.addUpdateListener(new LevelUpAnimatorListener(this));
                mScaleAnimator.addListener(new LevelUpAnimationEndListener(this));
                mScaleAnimator.setStartDelay(500);
                mScaleAnimator.start();
            }

            // Integer division buckets levels by tens, e.g. level 37 → 3 → `level_30_icon.webp`,
            // and levels 0–9 use the level-1 icon. Levels of 210 or above match no case, so no
            // icon is loaded.
            switch (mLevelInfo.level / 10) {
                case 0:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_1_icon.png", mLevelIcon.buildUrl("level_1_icon.png"));
                    break;
                case 1:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_10_icon.png", mLevelIcon.buildUrl("level_10_icon.png"));
                    break;
                case 2:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_20_icon.png", mLevelIcon.buildUrl("level_20_icon.png"));
                    break;
                case 3:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_30_icon.webp", mLevelIcon.buildUrl("level_30_icon.webp"));
                    break;
                case 4:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_40_icon.png", mLevelIcon.buildUrl("level_40_icon.png"));
                    break;
                case 5:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_50_icon.png", mLevelIcon.buildUrl("level_50_icon.png"));
                    break;
                case 6:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_60_icon.png", mLevelIcon.buildUrl("level_60_icon.png"));
                    break;
                case 7:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_70_icon.webp", mLevelIcon.buildUrl("level_70_icon.webp"));
                    break;
                case 8:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_80_icon.webp", mLevelIcon.buildUrl("level_80_icon.webp"));
                    break;
                case 9:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_90_icon.webp", mLevelIcon.buildUrl("level_90_icon.webp"));
                    break;
                case 10:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_100_icon.webp", mLevelIcon.buildUrl("level_100_icon.webp"));
                    break;
                case 11:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_110_icon.webp", mLevelIcon.buildUrl("level_110_icon.webp"));
                    break;
                case 12:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_120_icon.webp", mLevelIcon.buildUrl("level_120_icon.webp"));
                    break;
                case 13:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_130_icon.webp", mLevelIcon.buildUrl("level_130_icon.webp"));
                    break;
                case 14:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_140_icon.webp", mLevelIcon.buildUrl("level_140_icon.webp"));
                    break;
                case 15:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_150_icon.webp", mLevelIcon.buildUrl("level_150_icon.webp"));
                    break;
                case 16:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_160_icon.webp", mLevelIcon.buildUrl("level_160_icon.webp"));
                    break;
                case 17:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_170_icon.webp", mLevelIcon.buildUrl("level_170_icon.webp"));
                    break;
                case 18:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_180_icon.webp", mLevelIcon.buildUrl("level_180_icon.webp"));
                    break;
                case 19:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_190_icon.webp", mLevelIcon.buildUrl("level_190_icon.webp"));
                    break;
                case 20:
                    UiHelper.loadFrescoImage(mLevelIcon, 3, "level_200_icon.webp", mLevelIcon.buildUrl("level_200_icon.webp"));
                    break;
            }
            // Writes the numeric level into the `level_info` format string.
            mLevelInfoTv.setText(ResourceProvider.getInstance().getFormattedString(R.string.level_info, CommonUtils2.appendIntAndString(new StringBuilder(), mLevelInfo.level, "")));
            boolean showLock = false;
            // A null or empty `currentRights` list counts as having no unlocked rights.
            if (mLevelInfo.currentRights == null || mLevelInfo.currentRights.size() <= 0) {
                showLock = true;
            }

            // When nothing is unlocked, the list shows `nextPrivileges` with lock overlays, and
            // the description names `nextRightLevel`. Otherwise it shows `currentRights` without
            // locks.
            if (showLock) {
                mDescTv.setText(ResourceProvider.getInstance().getFormattedString(R.string.levelup_next_rights, CommonUtils2.appendIntAndString(new StringBuilder(), mLevelInfo.nextRightLevel, "")));
                rightsAdapter = new RightsAdapter(showLock, mLevelInfo.nextPrivileges);
            } else {
                mDescTv.setText(ResourceProvider.getInstance().getString(R.string.levelup_current_rights));
                rightsAdapter = new RightsAdapter(showLock, mLevelInfo.currentRights);
            }
            mRightsListView.setAdapter(rightsAdapter);

            // Both button branches require `openBtnText` equal to "bag" and a
            // `LiveVideoPlayerActivity` host. A non-empty `sendGiftId` picks the "send" label, and
            // without one the "check" label is used. Both replace the description set above.
            if (!TextUtils.isEmpty(mLevelInfo.openBtnText)
                    && mLevelInfo.openBtnText.equals("bag") && !TextUtils.isEmpty(mLevelInfo.sendGiftId)
                    && (mHostContext instanceof LiveVideoPlayerActivity)) {

                mPositive.setVisibility(View.VISIBLE);
                mPositive.setText(R.string.new_user_level_send);
                mDescTv.setText(R.string.new_user_level_2_new);
                StatsReporter.reportActivity(1721);
            } else if (!TextUtils.isEmpty(mLevelInfo.openBtnText)
                    && mLevelInfo.openBtnText.equals("bag")
                    && (mHostContext instanceof LiveVideoPlayerActivity)) {

                mPositive.setVisibility(View.VISIBLE);
                mPositive.setText(R.string.new_user_level_check);
                mDescTv.setText(R.string.new_user_level_2_new);
                StatsReporter.reportActivity(1721);
            } else {
                mPositive.setVisibility(View.GONE);
            }
            // Checked last, so for level 3 this description overrides both the rights text and the
            // button text.
            if (mLevelInfo.level == 3) {
                mDescTv.setText(R.string.new_user_level_3);
            }
        }
        // Registered after all views are bound, so a configuration event can only reach an adapter
        // that already exists.
        EventDispatcher.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Stops both animators and drops their listeners, so nothing keeps updating views after
        // the dialog is destroyed.
        super.onDestroy();
        if (mRotateAnimator != null) {
            mRotateAnimator.cancel();
            mRotateAnimator.removeAllUpdateListeners();
            mRotateAnimator = null;
        }
        if (mScaleAnimator != null) {
            mScaleAnimator.cancel();
            mScaleAnimator.removeAllUpdateListeners();
            mScaleAnimator = null;
        }
        // Pairs with the `register` call at the end of `onCreate`.
        EventDispatcher.getDefault().unregister(this);
    }

    /**
     * Only the exact string "onConfigurationChanged" matters. A full data-set change lets the list
     * lay out again, so the decoration recomputes its offsets from the current screen width.
     */
    public void onEventMainThread(String params) {
        if ("onConfigurationChanged".equals(params)) {
            if (rightsAdapter != null) {
                rightsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets horizontal gaps only. One or two items are pushed right by a screen-width-based left
     * offset, while three or more get a 20 dp gap after each item except the last.
     */
    public static class RightsSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent == null) return;
            if (view == null) return;
            // With no adapter or no items there is nothing to space, so the offsets stay as given.
            if (parent.getAdapter() == null || parent.getAdapter().getItemCount() <= 0) return;

            int count = parent.getAdapter().getItemCount();
            if (count == 1) {
                // A single item gets only a left offset, computed by `twitter4j.a_2.a` from 184
                // and the screen width.
                outRect.left = twitter4j.a_2.a(184.0f, DensityUtil.getScreenWidth(), 2);
            } else if (count == 2) {
                // With two items, the first carries a left offset from 324 and the screen width
                // plus a 20 dp right gap. The second gets no left inset, so the pair sits
                // together.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = twitter4j.a_2.a(324.0f, DensityUtil.getScreenWidth(), 2);
                    outRect.right = DensityUtil.dpToPx(20.0f);
                } else {
                    outRect.left = 0;
                }
            } else {
                // Skipping the last position leaves no trailing gap at the end of the list.
                if (parent.getChildLayoutPosition(view) != count - 1) {
                    outRect.right = DensityUtil.dpToPx(20.0f);
                }
            }
        }
    }

    /**
     * Holds the list and the lock flag chosen in `onCreate`. Every item shares the same lock
     * state.
     */
    public static class RightsAdapter extends RecyclerView.Adapter {
        public ArrayList<LevelInfo.RightItem> rights;
        public boolean showLock = false;

        public RightsAdapter(boolean showLock, ArrayList<LevelInfo.RightItem> rights) {
            this.showLock = showLock;
            this.rights = rights;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the list view can take an adapter before any rights
            // exist.
            return rights == null ? 0 : rights.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The position bound guards against binding beyond the current list.
            if (holder instanceof RightsViewHolder && getItemCount() > position) {
                RightsViewHolder rightsHolder = (RightsViewHolder) holder;
                LevelInfo.RightItem rightItem = this.rights.get(position);
                {
                    int count = getItemCount();
                    // The total count is passed down so a holder can style itself differently when
                    // it is the only item.
                    rightsHolder.setData(rightItem, Boolean.valueOf(showLock), count);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with `attachToRoot` false; the `RecyclerView` attaches the item view
            // itself.
            return new RightsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.levelup_right_item, parent, false));
        }

        public static class RightsViewHolder extends RecyclerView.ViewHolder {
            public FrameLayout bgLayout;
            public FrescoImageWarpper rightIcon;
            public LowMemImageView lock;
            public TextView rightName;
            public View root;

            public RightsViewHolder(View rootView) {
                super(rootView);
                root = rootView;
                bgLayout = (FrameLayout) rootView.findViewById(R.id.right_bg);
                rightIcon = (FrescoImageWarpper) rootView.findViewById(R.id.right_iv);
                lock = (LowMemImageView) rootView.findViewById(R.id.right_lock);
                rightName = (TextView) rootView.findViewById(R.id.right_name);
            }

            /**
             * A null item leaves the recycled views with whatever they last showed. The `gift`
             * drawable is passed alongside `dialogImage` to `displayImage`.
             */
            public void setData(LevelInfo.RightItem rightItem, Boolean showLock, int rightCount) {
                if (rightItem != null) {
                    rightIcon.displayImage(rightItem.dialogImage, R.drawable.gift);
                    rightName.setText(rightItem.name);
                    // Resource 0 clears the background, so a lone right is drawn without the card
                    // background that multiple rights get.
                    bgLayout.setBackgroundResource(rightCount == 1 ? 0 : R.drawable.levelup_right_bg);
                    lock.setVisibility(showLock ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    public ServerFrescoImage mLevelIcon;
    public View mLevelHead;
    public TextView mLevelInfoTv;
    public LowMemImageView mFlashView;

    public TextView mDescTv;
    public RecyclerView mRightsListView;
    public ValueAnimator mScaleAnimator;
    public ValueAnimator mRotateAnimator;
    public ServerFrescoImage mLevelParticalView;

    public RightsAdapter rightsAdapter;
    /**
     * Must be set before `onCreate`; `onClick` also reads its `sendGiftId`.
     */
    public LevelInfo mLevelInfo;
    public TextView mPositive;
    /**
     * Compared against `LiveVideoPlayerActivity` in `onCreate` to decide whether the positive
     * button appears.
     */
    public Context mHostContext;
}
