/*
 * Shows one tab page of gifts as a RecyclerView grid, with a full-size activity banner layered
 * over it on the tab's first page. setData hands the list to the inner adapter, which binds each
 * cell's image, dimming, price, grade tag and selection effects from the GiftInfo and the current
 * account. Tapping a cell passes its position to the ChatGiftFragmentV2 reached through listener.
 * Binding a lock type 43 gift above upgrade level 1 starts RefreshHandler, whose one-second ticks
 * recompute remaining time, drop expired gifts a level and send string payloads back for partial
 * rebinds.
 */
package com.torrovex.video.chat.gift_v2.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.CountDownTimer2;
import app.jsbridge.StatReporter;

import app.callback.DensityUtil;
import app.gift.GiftPreviewPopup;
import app.gift.view.GiftBannerImageListener;
import app.gift2.GiftInfo;
import app.gift2.GiftLevelInfo;
import app.gift2.UpgradeInfo;
import app.letter.listener2.LetterViewUtils;
import giftgroup.GroupMeta;
import app.pay.CommonUtils2;
import app.share2.ControllerStatListener;
import app.share2.FrescoImageListener;
import app.user.callbacks.UiHelper;
import app.resources.ResourceProvider;
import de.greenrobot.event.EventBus;
import com.app.user.account.AccountManager2;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.sticker.view.StickersDownloadProgressBar;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.gift_v2.GiftUtils;
import com.torrovex.video.chat.gift_v2.view.GiftActivityBanner;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class GiftGridView extends FrameLayout implements View.OnClickListener {

    public RecyclerView recyclerView;
    public GiftAdapter adapter;
    /**
     * Starting span count; the constructor builds the GridLayoutManager with it, so later changes
     * must go through setNumColumns.
     */
    public int numColumns = 4;
    public GridLayoutManager layoutManager;

    /**
     * Shared by the adapter, onClick and RefreshHandler; the handler rewrites entries of this same
     * list in place when a gift drops a level.
     */
    public List<GiftInfo> gifts;
    /**
     * Passed as the second argument of onGiftSelected when a cell is tapped.
     */
    public String tabId;
    /**
     * Created with the view, so every bind and tick of this view posts to the same queue and can
     * cancel it as a whole.
     */
    public RefreshHandler refreshHandler = new RefreshHandler(this);
    public GiftActivityBanner activityBanner;

    public GiftGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        recyclerView = new RecyclerView(context);
        recyclerView.setClipChildren(false);
        // Added first, so the banner added later is drawn on top of the grid in this FrameLayout.
        addView(recyclerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        activityBanner = new GiftActivityBanner(context, null);
        activityBanner.setOnBannerClickListener(new GiftActivityBanner.BannerClickListener() {
            @Override
            public void onBannerClick(GroupMeta info) {
                // The tab's activity place opens its page through the panel's viewer actions.
                if (listener == null || info == null || TextUtils.isEmpty(info.tag)) {
                    return;
                }
                // Any non-null listener must be a ChatGiftFragmentV2.GiftGridListenerImpl, or this
                // cast throws.
                Object actions = ((ChatGiftFragmentV2.GiftGridListenerImpl) listener).getUI().actionListener;
                if (actions instanceof ChatGiftFragmentV2.ActionListener) {
                    ((ChatGiftFragmentV2.ActionListener) actions).onOpenUrl(info.tag);
                }
            }
        });
        // Fills the whole view; setActivityInfo switches it between VISIBLE and GONE.
        addView(activityBanner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // With no item animator, the per-second notifyItemChanged payloads rebind cells in place
        // without the default change animation.
        recyclerView.setItemAnimator(null);
        layoutManager = new GridLayoutManager(getContext(), numColumns);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // The adapter never overrides getItemViewType, so every cell is type 0 and up to 8
        // detached cells are kept for reuse.
        recycledViewPool.setMaxRecycledViews(0, 8);
        recyclerView.setRecycledViewPool(recycledViewPool);
        adapter = new GiftAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps the field and the layout manager's span count in step.
     */
    public void setNumColumns(int num) {
        this.numColumns = num;
        layoutManager.setSpanCount(num);
    }

    /**
     * Index of this grid's page within its tab; the banner only shows on page 0, and onClick
     * copies it to the fragment.
     */
    public int pageOfTab;

    public void setPageOfTab(int page) {
        this.pageOfTab = page;
    }

    public void setActivityInfo(GroupMeta info) {
        if (activityBanner == null) {
            return;
        }

        // All three conditions must hold: first page, non-null info, and a layoutType for which
        // GroupMeta.needsPlaceholders is true; anything else hides the banner.
        if (pageOfTab == 0 && info != null && GroupMeta.needsPlaceholders(info.layoutType)) {
            activityBanner.setVisibility(VISIBLE);
            activityBanner.setGiftActivityInfo(info);
            GiftActivityBanner banner = activityBanner;
            String imageUrl = info.sourceType;
            // The banner image spans two grid cells.
            int[] size = new int[2];
            if (GiftUtils.isLandscape()) {
                // One cell width is a seventh of screen height in landscape and a quarter of
                // screen width in portrait; for example a 1080-pixel-wide portrait screen gives
                // 270, so the image becomes 540 wide.
                size[0] = DensityUtil.getScreenHeight() / 7;
            } else {
                size[0] = DensityUtil.getScreenWidth() / 4;
            }
            size[1] = DensityUtil.dp2px(100.0f);
            // This cast assumes the banner image sits directly inside a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner.image.getLayoutParams();
            layoutParams.width = size[0] * 2;
            layoutParams.height = size[1];
            // The image URL comes from the info's sourceType field; the listener is built around
            // the banner itself.
            banner.image.displayImage(imageUrl, R.drawable.live_banner_default, new GiftBannerImageListener(banner), true);
        } else {
            activityBanner.setVisibility(GONE);
        }
    }

    /**
     * Hides the lock icon in both cases, then sets the image, name, currency icon and price to
     * half or full opacity; a null holder is ignored.
     */
    public final void setItemDimmed(GiftItemHolder viewHolder, boolean isDimmed) {
        if (viewHolder == null) return;
        viewHolder.lockImage.setVisibility(GONE);
        if (isDimmed) {
            viewHolder.giftImage.setAlpha(0.5f);
            viewHolder.nameText.setAlpha(0.5f);
            viewHolder.iconImage.setAlpha(0.5f);
            viewHolder.priceText.setAlpha(0.5f);
        } else {
            viewHolder.giftImage.setAlpha(1.0f);
            viewHolder.nameText.setAlpha(1.0f);
            viewHolder.iconImage.setAlpha(1.0f);
            viewHolder.priceText.setAlpha(1.0f);
        }
    }

    /**
     * A null list is ignored and keeps the previous data, while an empty list clears the grid.
     */
    public void setData(List<GiftInfo> gifts) {
        if (gifts == null) return;
        this.gifts = gifts;
        adapter.notifyDataSetChanged();

        if (!this.gifts.isEmpty()) {
            String url;
            for (GiftInfo info : this.gifts) {
                // Only clickStyle 3 gifts, which open a preview popup when selected, get their
                // previewUrl image loaded ahead of time.
                if (info != null && info.clickStyle == 3) {
                    if (!TextUtils.isEmpty(info.previewUrl)) {
                        url = info.previewUrl;
                        CommonsSDK.loadImageSimple(url, new FrescoImageListener(url, 3));
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps a second attach from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread by EventBus; only the "onConfigurationChanged" message is
     * handled, and only a visible banner is asked to lay out again.
     */
    public void onEventMainThread(final String message) {
        if ("onConfigurationChanged".equals(message)) {
            if (activityBanner != null && activityBanner.getVisibility() == VISIBLE) {
                activityBanner.requestLayout();
            }
        }
    }

    /**
     * Reads the outer gifts list directly, so setData must be called before items can be bound.
     */
    public class GiftAdapter extends RecyclerView.Adapter<GiftItemHolder> {

        public LayoutInflater inflater;

        public GiftAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public GiftItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.chat_gift_item_v2, parent, false);
            view.setOnClickListener(GiftGridView.this);
            return new GiftItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull GiftItemHolder holder, int position) {
            if (holder == null) return;
            // The position stored here is what onClick reads back to find the tapped gift.
            holder.itemView.setTag(position);
            GiftInfo gift = gifts.get(position);
            if (gift.lockType == 23) {
                // Only lock type 23 gifts tag the guide view; the tag string is what other code
                // can search the view tree for.
                holder.newUserGuideView.setTag("tag_new_user_send_gift_guide_step1");
            }

            if (gift.displayable) {
                // A gift with displayable set to true is hidden; all remaining binding only runs
                // for the other case.
                holder.itemView.setVisibility(GONE);
            } else {
                holder.itemView.setVisibility(VISIBLE);
                // Holders are recycled, so animation, preview image and naming state left from the
                // previous gift are cleared before binding this one.
                holder.giftImage.setClickable(false);

                holder.giftImage.clearAnimation();
                holder.giftImage.setVisibility(VISIBLE);
                holder.webpImage.setVisibility(GONE);
                holder.namingLayout.setVisibility(GONE);
                holder.giftImage.setAnimation(null);
                holder.namingLayout.setAnimation(null);

                // The first matching lock rule dims the cell and later rules are not checked; lock
                // type 2 dims the cell for accounts without VIP.
                if (gift.isLockType2View() && !AccountManager2.INSTANCE.getCurrentAccount().isVip()) {
                    setItemDimmed(holder, true);
                } else if (gift.levelRequired > AccountManager2.INSTANCE.getCurrentAccount().level) {
                    // Dims while the gift's required level is higher than the account level.
                    setItemDimmed(holder, true);
                } else if (gift.isLockType5View() && (listener == null
                        || (listener != null && (((ChatGiftFragmentV2.GiftGridListenerImpl) listener).getUI().panelHost != null ?
                        !((ChatGiftFragmentV2.GiftGridListenerImpl) listener).getUI().panelHost.isLockType5Available() : true)))) {
                    // Dims lock type 5 when there is no listener, the fragment has no panelHost,
                    // or panelHost reports it unavailable.
                    setItemDimmed(holder, true);
                } else if (gift.isLockType3View() && (listener == null
                        || (listener != null && !(((ChatGiftFragmentV2.GiftGridListenerImpl) listener).getUI().hasLockType3Permission()
                        || ((ChatGiftFragmentV2.GiftGridListenerImpl) listener).getUI().hasLockType4Permission())))) {
                    // Lock type 3 stays undimmed if the fragment grants either the type 3 or the
                    // type 4 permission.
                    setItemDimmed(holder, true);
                } else if (gift.isLockType4View() && (listener == null
                        || (listener != null && !((ChatGiftFragmentV2.GiftGridListenerImpl) listener).getUI().hasLockType4Permission()))) {
                    // Lock type 4 needs the type 4 permission itself.
                    setItemDimmed(holder, true);
                } else if (gift.isLockType16() && (AccountManager2.INSTANCE.getCurrentAccount().vipLevelInfo == null
                        || gift.vipLevelRequired > AccountManager2.INSTANCE.getCurrentAccount().vipLevelInfo.vipLevel)) {
                    // Dims when the account has no VIP level info or its VIP level is below the
                    // gift's requirement.
                    setItemDimmed(holder, true);
                } else if (gift.extRule == 1 && gift.extRechargeNum < gift.extLevelRequired) {
                    // With extRule 1, the cell stays dimmed until extRechargeNum reaches
                    // extLevelRequired.
                    setItemDimmed(holder, true);
                } else if (gift.lockType == 37 && gift.isUnlock == 0) {
                    // Lock type 37 dims while isUnlock is 0.
                    setItemDimmed(holder, true);
                } else {
                    setItemDimmed(holder, false);
                }

                String url;
                url = gift.img;
                // The gift image is reloaded on every full bind, including rebinds triggered by
                // the downgrade payload.
                holder.giftImage.displayImage(url, 0, new ControllerStatListener(url, 3), true);

                int clickStyle = gift.clickStyle;
                // The selected background differs while the account's connection is active.
                if (gift.selected) {
                    if (AccountManager2.INSTANCE.getConnection().isActive()) {
                        holder.itemView.setBackgroundResource(R.drawable.chat_gift_artifact_selected_bg);
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.chat_gift_selected_bg);
                    }

                    // checked is a one-shot flag: it is cleared here so the scale animation plays
                    // once instead of on every rebind.
                    if (gift.checked) {
                        gift.checked = false;
                        GiftUtils.playScaleAnimation(holder.giftImage, refreshHandler);
                    } else {
                        switch (clickStyle) {
                            case 1: {
                                // clickStyle picks the selection effect; style 1 plays the same
                                // scale animation, driven through refreshHandler.
                                GiftUtils.playScaleAnimation(holder.giftImage, refreshHandler);
                                break;
                            }
                            case 2: {
                                holder.webpImage.displayImage(gift.previewUrl, 0, new ControllerStatListener(gift.img, 3), true);
                                holder.webpImage.setVisibility(VISIBLE);
                                // INVISIBLE rather than GONE keeps the static image's space so the
                                // animated preview takes the same place in the cell.
                                holder.giftImage.setVisibility(INVISIBLE);
                                break;
                            }
                            case 3: {
                                View v = holder.itemView;
                                // Style 3 shows the shared preview popup anchored to the cell.
                                GiftPreviewPopup.getInstance().show(v, gift.previewUrl, gift.giftId);
                                break;
                            }
                            case 4: {
                                // Style 4 flips the gift image into the naming layout, for naming
                                // gifts and for lock type 33 gifts alike.
                                if (gift.isNaming) {
                                    StatReporter.reportActivity(171801);
                                    holder.giftImage.setTag(gift.img);
                                    if (gift.img.equalsIgnoreCase((String) holder.giftImage.getTag())) {
                                        animateSwitch(holder.giftImage, holder.namingLayout, 600);
                                    }

                                }
                                if (gift.isLockType33()) {
                                    holder.giftImage.setTag(gift.img);
                                    if (gift.img.equalsIgnoreCase((String) holder.giftImage.getTag())) {
                                        animateSwitch(holder.giftImage, holder.namingLayout, 600);
                                    }
                                }
                                break;
                            }
                        }
                    }
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.chat_gift_unselected_bg);
                }
                // Without a namingUid, the default icon and text depend on whether the gift is a
                // naming gift or a lock type 33 gift.
                if (gift.isNaming || gift.isLockType33()) {
                    if (TextUtils.isEmpty(gift.namingUid)) {
                        holder.namingHeadImg.setImageResource(gift.isNaming ? R.drawable.naming_def_icon : R.drawable.icon_basketball_gift_defaut);
                        holder.namingText.setText(gift.isNaming ? R.string.no_naming_tv : R.string.basketball_have_try);
                    } else {
                        holder.namingHeadImg.loadImage(gift.namingHead, R.drawable.default_icon, null);
                        holder.namingText.setText(gift.namingName);
                    }
                }

                // Reset to gray on each bind because the scene 27 and lock type 34 branches below
                // switch the price text to purple.
                holder.priceText.setTextColor(Color.parseColor("#FF9C9C9C"));
                holder.nameText.setText(gift.giftName);
                int maxLifeCount = gift.maxLevel;
                // maxLevel -1 or 100 shows the name; any other value hides it and shows the
                // progress bar, for example 40 gives progress 0.4.
                if (maxLifeCount == -1 || maxLifeCount == 100) {
                    holder.nameText.setVisibility(VISIBLE);
                    holder.progressBar.setVisibility(GONE);
                } else {
                    holder.nameText.setVisibility(INVISIBLE);
                    holder.progressBar.setProgress(1.0f * maxLifeCount / 100);
                    holder.progressBar.setVisibility(VISIBLE);
                }
                // These gifts show neither currency icon nor price.
                if (gift.animationType == 3000 || gift.isLockType10View()
                        || GiftInfo.isLockType22(gift.lockType) || GiftInfo.isFinanType40(gift.lockType)) {
                    holder.iconImage.setVisibility(GONE);
                    holder.priceText.setText("");
                } else if (GiftInfo.isSceneType27(gift.lockType)) {
                    holder.priceText.setText(R.string.custom_guild_two);
                    holder.priceText.setTextColor(Color.parseColor("#FFBD67FF"));
                    holder.iconImage.setVisibility(GONE);
                } else if (gift.isLockType34()) {
                    holder.priceText.setText(R.string.cupid_gift_panel_interact);
                    holder.priceText.setTextColor(Color.parseColor("#FFBD67FF"));
                    holder.iconImage.setVisibility(GONE);
                } else {
                    // The icon shows the currency: star for special gifts, diamond for type 103
                    // gifts, coin otherwise.
                    holder.iconImage.setVisibility(VISIBLE);
                    if (gift.isFinanSpecial()) {
                        holder.iconImage.setImageResource(R.drawable.task_star_icon);
                    } else if (gift.isFinanType103View()) {
                        holder.iconImage.setImageResource(R.drawable.icon_diamond);
                    } else {
                        holder.iconImage.setImageResource(R.drawable.com_coin);
                    }
                    holder.priceText.setText(gift.getGoldTextView());
                }

                bindGrade(holder, gift);
                // A lock type 43 gift above upgrade level 1 schedules a tick one second out and
                // returns early, leaving countDownText for the time payload to fill.
                if (gift.isLockType43()) {
                    UpgradeInfo upgradeInfo = gift.upgradeInfo;
                    if (upgradeInfo != null) {
                        if (upgradeInfo.upgradeLevel > 1) {
                            if (refreshHandler != null) {
                                refreshHandler.sendEmptyMessageDelayed(10001, 1000);
                            }
                            return;
                        }
                    }
                }
                // Every other gift hides the countdown left by a recycled holder.
                holder.countDownText.setVisibility(GONE);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull GiftItemHolder holder, int position, @NonNull List payloads) {
            GiftItemHolder viewHolder = holder;
            if (payloads == null || payloads.isEmpty()) {
                onBindViewHolder(viewHolder, position);
                return;
            }
            String payStr;
            for (Object payload : payloads) {
                // Payloads that are null or not strings are skipped.
                if (payload == null || !(payload instanceof String)) {
                    continue;
                }
                payStr = (String) payload;
                GiftInfo gift = null;
                // Checks the position against the list before reading, since a payload can arrive
                // after the list has changed.
                if (gifts != null && gifts.size() > position) {
                    gift = gifts.get(position);
                }
                if (gift == null || viewHolder == null) {
                    continue;
                }
                if (TextUtils.equals(payStr, "payload_refresh_grade")) {
                    bindGrade(viewHolder, gift);
                } else if (TextUtils.equals(payStr, "payload_refresh_time")) {
                    UpgradeInfo upgradeInfo = gift.upgradeInfo;
                    if (upgradeInfo != null && upgradeInfo.upgradeLevel > 1) {
                        viewHolder.countDownText.setVisibility(VISIBLE);
                        // The countdown is in seconds, so for example 200000 gives 2 days and
                        // shows the days string with "2 "; under one day, for example 3000, the
                        // time is formatted instead.
                        long day = upgradeInfo.countDownTime / 24 / 60 / 60;
                        if (day > 0) {
                            LetterViewUtils.setTextFromResource(ResourceProvider.getInstance(),
                                    R.string.guard_days, new StringBuilder().append(day).append(" "), viewHolder.countDownText);
                            // Skips the formatted time so the days text stays.
                            continue;
                        }
                        viewHolder.countDownText.setText(CountDownTimer2.formatTime((int) upgradeInfo.countDownTime));
                    }
                } else if (TextUtils.equals(payStr, "payload_refresh_down")) {
                    // If the gift that dropped a level is the fragment's selected gift, it is
                    // selected again with the new data before the cell is fully rebound.
                    if (listener != null) {
                        ChatGiftFragmentV2 fragment = ((ChatGiftFragmentV2.GiftGridListenerImpl) listener).getUI();
                        if (gift == fragment.selectedGift) {
                            fragment.onGiftSelected(gift, gift.sortOrder + "", false);
                            fragment.refreshSelectedGift();
                        }
                    }
                    onBindViewHolder(viewHolder, position);
                }
            }
        }

        /**
         * Flips fromView into destView with two horizontal scales around the center; with 600 both
         * halves take 600 ms, 1200 ms in all, and nothing happens unless fromView is visible and
         * both views are non-null.
         */
        public void animateSwitch(
                final View fromView,
                final View destView,
                final long timeInMillis
        ) {
            if (fromView == null) return;
            if (fromView.getVisibility() != VISIBLE) return;
            if (destView == null) return;


            // Shrinks the width from full to zero while the height stays unchanged.
            ScaleAnimation shrink =
                    new ScaleAnimation(
                            1.f, 0.f,
                            1.f, 1.f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                    );
            final ScaleAnimation grow =
                    new ScaleAnimation(
                            0.f, 1.f,
                            1.f, 1.f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                    );
            shrink.setDuration(timeInMillis);
            grow.setDuration(timeInMillis);

            shrink.setAnimationListener(
                    new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Only after the shrink ends is fromView hidden and destView shown and
                            // grown back to full width.
                            fromView.setVisibility(INVISIBLE);
                            fromView.setAnimation(null);
                            destView.setVisibility(VISIBLE);
                            destView.startAnimation(grow);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    }
            );
            grow.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    destView.setAnimation(null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            fromView.startAnimation(shrink);
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply positions.
            return position;
        }

        @Override
        public int getItemCount() {
            // Returns 0 until setData has supplied a list.
            if (gifts != null) {
                return gifts.size();
            }
            return 0;
        }

        /**
         * Hides both grade tags and clears their animations first, so a recycled holder starts
         * clean; only the right tag can be shown again.
         */
        public final void bindGrade(@NonNull GiftItemHolder holder, GiftInfo gift) {
            holder.gradeLeftText.setVisibility(GONE);
            holder.gradeLeftText.clearAnimation();

            holder.gradeRightText.setVisibility(GONE);
            holder.gradeRightText.clearAnimation();

            TextView rightTv = holder.gradeRightText;
            if (gift.selected) {
                if (AccountManager2.INSTANCE.getConnection().isActive()) {
                    rightTv.setBackgroundResource(R.drawable.gift_grade_tag_artifact_bg_right);
                }
                // Lock type 100 and 33 gifts keep the grade tag hidden even when selected.
                rightTv.setVisibility(gift.isLockType100() || gift.isLockType33() ? GONE : VISIBLE);
                // Shows "X" followed by sendInfo.count when the gift is grade-eligible and has
                // sendInfo; otherwise "X1".
                if (GiftUtils.isGradeEligible(gift) && gift.sendInfo != null) {
                    UiHelper.appendIntSetText(CommonUtils2.newBuilderWith("X"), gift.sendInfo.count, rightTv);
                } else {
                    rightTv.setText("X1");
                }

                holder.tagText.setVisibility(GONE);
                holder.tagBg.setVisibility(GONE);
            } else {
                rightTv.setVisibility(GONE);
                // Unselected cells show the gift's tag text and tag image instead of the grade
                // tag.
                if (TextUtils.isEmpty(gift.tagContent)) {
                    holder.tagText.setVisibility(GONE);
                } else {
                    holder.tagText.setVisibility(VISIBLE);
                    holder.tagText.setText(gift.tagContent);
                }
                if (TextUtils.isEmpty(gift.tagUrl)) {
                    // INVISIBLE keeps the tag image's space in the layout when there is no URL.
                    holder.tagBg.setVisibility(INVISIBLE);
                } else {
                    holder.tagBg.setVisibility(VISIBLE);
                    holder.tagBg.displayImage(gift.tagUrl, 0);
                }
            }
        }
    }

    /**
     * Looks up every view of a chat_gift_item_v2 cell once, so binds never search the layout
     * again.
     */
    public static class GiftItemHolder extends RecyclerView.ViewHolder {

        public FrescoImageWarpper giftImage;
        public BaseImageView lockImage;
        public FrescoImageWarpper webpImage;
        public TextView nameText;
        public BaseImageView iconImage;
        public TextView priceText;
        public TextView tagText;
        public FrescoImageWarpper tagBg;
        public TextView gradeLeftText;
        public TextView gradeRightText;
        public View newUserGuideView;
        public ViewGroup namingLayout = null;
        public LMCommonImageView namingHeadImg = null;
        public TextView namingText;
        public StickersDownloadProgressBar progressBar;
        public TextView countDownText;

        public GiftItemHolder(@NonNull View itemView) {
            super(itemView);

            giftImage = (FrescoImageWarpper) itemView.findViewById(R.id.gift_item);
            lockImage = (BaseImageView) itemView.findViewById(R.id.gift_item_lock);
            webpImage = (FrescoImageWarpper) itemView.findViewById(R.id.gift_item_webp);
            nameText = (TextView) itemView.findViewById(R.id.gift_name_tv);
            iconImage = (BaseImageView) itemView.findViewById(R.id.gift_item_icon);
            priceText = (TextView) itemView.findViewById(R.id.gift_item_text);
            tagText = itemView.findViewById(R.id.gift_tag_tv);
            tagBg = itemView.findViewById(R.id.gift_tag_bg);
            gradeLeftText = itemView.findViewById(R.id.grade_tag_view_left);
            gradeRightText = itemView.findViewById(R.id.grade_tag_view_right);
            newUserGuideView = itemView.findViewById(R.id.newUserSendGiftGuideTagView);
            namingLayout = itemView.findViewById(R.id.gift_item_naming_layout);
            namingText = itemView.findViewById(R.id.naming_tv);
            namingHeadImg = itemView.findViewById(R.id.naming_head_img);
            // Gives the naming head image a 1-pixel-radius padding ring in a fixed yellow.
            namingHeadImg.setPaddingRadius(1, Color.parseColor("#FFFFCA1E"));
            progressBar = (StickersDownloadProgressBar) itemView.findViewById(R.id.gift_progress);
            countDownText = itemView.findViewById(R.id.tv_gift_count_down);
        }
    }

    /**
     * Shared by every cell; the position comes from the tag set in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof Integer) {
            int position = (Integer) v.getTag();
            try {
                // Any exception thrown while selecting, such as from the listener cast, is caught
                // and dropped, so a failed tap does nothing.
                if (gifts != null && position < gifts.size()) {
                    GiftInfo giftInfo = gifts.get(position);
                    if (listener != null) {
                        ChatGiftFragmentV2.GiftGridListenerImpl callback = (ChatGiftFragmentV2.GiftGridListenerImpl) listener;
                        if (giftInfo != null) {
                            ChatGiftFragmentV2 fragment = callback.getUI();
                            // The page and position are stored on the fragment before
                            // onGiftSelected is called.
                            fragment.selectedPage = pageOfTab;
                            fragment.selectedPosition = position;
                            fragment.onGiftSelected(giftInfo, tabId, true);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Declares no methods; callers cast the listener to ChatGiftFragmentV2.GiftGridListenerImpl to
     * reach the fragment.
     */
    public interface GiftGridListener {

    }

    public GiftGridListener listener = null;

    // Ticks once per second to update upgrade countdowns and downgrade gifts whose timer ran out.
    public static class RefreshHandler extends Handler {

        /**
         * Held weakly so queued messages do not keep a discarded view alive.
         */
        public WeakReference<GiftGridView> viewRef;

        /**
         * Uses the no-argument Handler constructor, so it runs on the looper of the thread that
         * constructs the view.
         */
        public RefreshHandler(GiftGridView viewPager) {
            viewRef = new WeakReference<>(viewPager);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            GiftGridView giftGridView = viewRef.get();
            if (giftGridView.listener != null) {
                ChatGiftFragmentV2 fra = ((ChatGiftFragmentV2.GiftGridListenerImpl) giftGridView.listener).getUI();
                // While the fragment is hidden, every pending message is dropped; ticking only
                // restarts when a bind posts 10001 again.
                if (!fra.isShow()) {
                    if (giftGridView.refreshHandler != null) {
                        giftGridView.refreshHandler.removeCallbacksAndMessages(null);
                    }
                    return;
                }
            }
            // Only message 10001 drives countdowns; an empty or missing list cancels everything.
            if (msg.what != 10001) return;
            if (giftGridView.gifts == null || giftGridView.gifts.isEmpty()) {
                giftGridView.refreshHandler.removeCallbacksAndMessages(null);
            } else {
                boolean needUpdate = false;
                int size = giftGridView.gifts.size();
                for (int i = 0; i < size; i++) {
                    GiftInfo gift = giftGridView.gifts.get(i);
                    if (gift == null) {
                        continue;
                    }

                    if (GiftInfo.isLockType43Static(gift.lockType)) {
                        UpgradeInfo upgradeInfo = gift.upgradeInfo;
                        if (upgradeInfo != null) {
                            long currentTimeStamp = System.currentTimeMillis();
                            // upgradeCountDownTime is a start time in seconds and
                            // upgradeConfigCountDownTime a duration; for a 3600-second duration,
                            // 600 seconds after the start gives -600 + 3600 = 3000 seconds left.
                            long leftTime = (upgradeInfo.upgradeCountDownTime * 1000L - currentTimeStamp) / 1000;
                            leftTime = leftTime + upgradeInfo.upgradeConfigCountDownTime;
                            long day = leftTime / 60 / 60 / 24;
                            // With a day or more left, only the countdown is updated; all messages
                            // are cleared and the method returns, skipping the remaining gifts.
                            if (day > 0) {
                                upgradeInfo.countDownTime = leftTime;
                                if (giftGridView.adapter != null) {
                                    giftGridView.adapter.notifyItemChanged(i, "payload_refresh_time");
                                }
                                giftGridView.refreshHandler.removeCallbacksAndMessages(null);
                                return;
                            } else if (leftTime == 0) {
                                // At exactly zero, a gift at level 1 or below stops the queue; a
                                // higher level looks up the data for the level below.
                                if (upgradeInfo.upgradeLevel <= 1) {
                                    giftGridView.refreshHandler.removeCallbacksAndMessages(null);
                                } else {
                                    int newUpgradeNextLevel = upgradeInfo.upgradeLevel - 1;
                                    Map<String, GiftLevelInfo> levelGifts = gift.levelGifts;
                                    if (levelGifts != null) {
                                        // For example a level 3 gift looks up the level 2 entry,
                                        // takes its id, images, name and tags, and sets
                                        // upgradeNextLevel back to 3.
                                        GiftLevelInfo levelInfo = levelGifts
                                                .get(GiftLevelInfo.buildKey(gift.upgradeType, gift.lockType, newUpgradeNextLevel));
                                        if (levelInfo != null) {
                                            gift.giftId = levelInfo.id;
                                            gift.giftImage = levelInfo.giftImage;
                                            gift.img = levelInfo.img;
                                            gift.resourceUrl = levelInfo.resourceUrl;
                                            gift.giftName = levelInfo.name;
                                            gift.previewUrl = levelInfo.previewUrl;
                                            gift.tagContent = levelInfo.tipContent;
                                            gift.tagUrl = levelInfo.tagUrl;
                                            upgradeInfo.upgradeLevel = levelInfo.upgradeLevel;
                                            upgradeInfo.upgradeNextLevel = newUpgradeNextLevel + 1;
                                            upgradeInfo.upgradeNextTotalNum = levelInfo.upgradeConfNum;
                                            upgradeInfo.upgradeSendNum = 0;
                                            // The countdown restarts from now, measured in
                                            // seconds, using the new level's configured duration.
                                            upgradeInfo.upgradeCountDownTime = System.currentTimeMillis() / 1000;
                                            upgradeInfo.upgradeConfigCountDownTime = levelInfo.upgradeConfTime;
                                            gift.upgradeInfo = upgradeInfo;
                                        }
                                    }
                                }

                                // Sent whenever the time reaches zero, even when no lower level
                                // was found, so the cell gets a full rebind.
                                if (giftGridView.adapter != null) {
                                    giftGridView.adapter.notifyItemChanged(i, "payload_refresh_down");
                                }
                            }

                            // Any gift still above level 1 after this keeps the ticks going.
                            if (upgradeInfo.upgradeLevel > 1) {
                                needUpdate = true;
                            }
                            upgradeInfo.countDownTime = leftTime;
                            if (giftGridView.adapter != null) {
                                giftGridView.adapter.notifyItemChanged(i, "payload_refresh_time");
                            }
                        }
                    }
                }
                // Removing 10001 before posting again leaves a single next tick from this path;
                // otherwise the queue is cleared.
                if (needUpdate) {
                    giftGridView.refreshHandler.removeMessages(10001);
                    giftGridView.refreshHandler.sendEmptyMessageDelayed(10001, 1000);
                } else {
                    giftGridView.refreshHandler.removeCallbacksAndMessages(null);
                }
            }
        }
    }
}
