/*
 * Builds and fills the profile header of an anchor page: the constructors inflate one layout and
 * cache its child views, and bindAccountInfo then copies an AccountInfo into them, including
 * counts, signature, badges, location, level flipper and tags. The next-live strip is recomputed
 * by refreshNextLive whenever the account or the live video data changes, and it picks one of
 * three states: live now, scheduled, or nothing scheduled. A main-thread handler runs the delayed
 * collapse of the next-live title and applies signature line counts that decide whether the
 * signature can expand. onClick sends every registered tap by view id, and canClick gates all taps
 * except the signature ones. The hosting list resizes the header through onSizeChanged, and
 * detaching stops the banner video and cancels the title animation.
 */
package com.app.user.view;

import chat.ChatPresenterHost;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.letter.listener2.LetterViewUtils;
import app.context.AppState;
import app.jsbridge.BannerCommons;
import app.jsbridge.LocaleState;
import app.jsbridge.StatReporter;
import app.callback.DensityUtil;
import app.letter.chat.StatsReporter;
import imageload.ImageLoadError;
import app.resources.ResourceProvider;
import app.guardian.ui.CenteredImageSpan;
import app.pay.CommonUtils2;
import app.ui.toast.ToastUtils;
import app.user.callbacks.UiHelper;
import app.params.ParamEncoder;

import com.app.LiveMeCommonFlavor;
import com.app.anchor.LMAnchorGoldCardLayout;
import com.app.anchor.LMAnchorTagView;
import com.app.contribution.TopContributionAct;
import com.app.legion.activity.LegionDetailsActivity;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.activity.GroupInfoActivity;
import com.app.letter.view.chat.LetterChatAct;
import com.app.letter.view.ui.KingDomBadView;
import com.app.letter.view.ui.LegionInfoView;
import com.app.letter.view.ui.NortaLioBadgeView;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.dialog.datepicker.DateTimePickerDialog;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.notification.ActivityAct;
import com.app.user.FavorActivity;
import com.app.user.LevelActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.BasicUserInfo;
import com.app.user.account.PkQualifyingData;
import com.app.user.account.social.presenter.util.SnsCodeConverter;
import com.app.user.anchorpage.LiveFlashLayout;
import com.app.user.tag.TagSaveInfo;
import com.app.user.vip.VipActivity;
import com.app.user.viplevel.VipLevelView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.FlashNameLayout;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.emoji.view.EmojiTextView;

import java.util.ArrayList;
import java.util.List;

public class AnchorHeaderLayout extends FrameLayout implements View.OnClickListener, AnchorRecyclerView.HeaderSizeListener {

    public Context context = null;
    public ViewGroup container = null;
    public TextView addressText = null;
    public View addressLayout = null;
    /**
     * Last account given to bindAccountInfo, which can be null; the click handlers and setTagList
     * read it.
     */
    public AccountInfo accountInfo = null;
    public VideoDataInfo videoDataInfo = null;
    /**
     * Compared with the signed-in user id in refreshNextLive through anchorId.equals, so it must
     * be set by the first constructor or by bindAccountInfo before a non-live branch runs.
     */
    public String anchorId = null;
    /**
     * Joined groups used by the family badge click to decide between opening the group chat and
     * the group info page; while null, that click does nothing.
     */
    public List<GroupDetailBo> groupList = null;

    /**
     * Tap counter and first-tap time for copying the short id from userNumText, both reset to 0
     * after a copy or after a slow tap.
     */
    public int clickCount = 0;
    public long firstClickTime = 0;

    public LayoutInflater layoutInflater;

    public TextView fansNumText;

    public TextView followingNumText;

    public TextView diamondNumText;

    public TextView sendNumText;

    public EmojiTextView aboutMeText;

    public TextView aboutMeDescText;

    public BaseImageView expandImage;

    public FlashNameLayout nameLayout;

    public LiveFlashLayout nextLiveLayout;

    public TextView nextLiveTitle;

    public LMCommonImageView nextLiveIcon;

    public TextView nextLiveTime;

    public LivingView livingView;

    public TextView levelText = null;

    public BaseImageView genderImage = null;

    public TextView ageText = null;

    public BaseImageView vipImage = null;

    /**
     * Signature expansion state: canExpand is set from the reported line count, expanded follows
     * the toggle, and maxLinesSetting holds the largest line count seen so far, 0 until one
     * arrives.
     */
    public boolean expanded = false;
    public boolean canExpand = false;
    public int maxLinesSetting = 0;

    public PhotoBanner photoBanner;

    /** The call type and call state the anchor page was opened with. */
    public int callType;
    public int callState;

    public LMAnchorTagView anchorTagView;

    public TextView userNumText;

    public ViewFlipper levelFlipper;

    public TextView otherAppText;

    public LowMemImageView badgeImage;

    public VipLevelView vipLevelView;

    public ViewGroup userLevelItem;

    public ViewGroup blackItem;

    public TextView blackNameText;

    public LMCommonImageView blackLogo;

    /**
     * Holds the animator that shrinks the next-live title; onDetachedFromWindow cancels it and
     * clears the field.
     */
    public ValueAnimator levelAnimator;


    public KingDomBadView familyBadgeView;
    public LegionInfoView legionBadgeView;

    public NortaLioBadgeView nortaLioBadge;

    public LMAnchorGoldCardLayout goldCardLayout;

    public ViewGroup classLevelLayout;

    public BaseImageView classImage;

    public TextView classNameText;

    /**
     * Passed unchanged to LiveVideoPlayerFragment.startLiveWithIds when the next-live strip is
     * tapped while a video is known.
     */
    public byte playMode;

    public byte playSource;
    /**
     * Passed to ChatPresenterHost.isClickable before most taps are handled.
     */
    public boolean canClick = true;

    /**
     * anchorId is stored before initViews, so goldCardLayout.setMySelf receives the real id.
     */
    public AnchorHeaderLayout(Context context, String anchorId) {
        super(context);
        this.context = context;
        this.anchorId = anchorId;
        initViews();
    }

    /**
     * anchorId stays null here until bindAccountInfo supplies one.
     */
    public AnchorHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AnchorHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @Override
    public void onSizeChanged(int dh, int height, int miniHeight) {
        if (container != null) {
            container.getLayoutParams().height = height;
            container.requestLayout();
        }
        if (photoBanner != null) {
            photoBanner.getLayoutParams().height = height - miniHeight;
            photoBanner.requestLayout();
            // The banner's pager is sized separately, because resizing only the
            // banner would leave its content at the old height.
            photoBanner.viewPager.getLayoutParams().height = height - miniHeight;
            photoBanner.viewPager.requestLayout();
        }
    }

    /**
     * Must run once per instance, because it adds a fresh container each call; every field it
     * assigns is used later without a null check except where noted.
     */
    public final void initViews() {
        layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent and then added, so the later findViewById calls on this layout
        // only work after addView has attached the container.
        container = (ViewGroup) layoutInflater.inflate(R.layout.layout_anchor_header, null);
        addView(container);
        photoBanner = container.findViewById(R.id.banner_photo);
        userNumText = container.findViewById(R.id.tv_user_num);
        userNumText.setOnClickListener(this);
        DrawableCenterTextView following = container.findViewById(R.id.following_tv);

        // The following label is restyled in code, its icon cleared with resource 0, and its text
        // set only when both child views exist.
        following.getTextView().setTextColor(Color.parseColor("#999999"));
        following.getTextView().setTextSize(14);
        LMCommonImageView followingIcon = following.imageView;
        if (followingIcon != null && following.textView != null) {
            followingIcon.setImageResource(0);
            following.textView.setText(R.string.following);
        }
        addressLayout = container.findViewById(R.id.address_layout);
        addressText = container.findViewById(R.id.txt_address);
        nameLayout = findViewById(R.id.other_person_name);
        badgeImage = findViewById(R.id.img_badge);
        // The name starts disabled and bindAccountInfo enables it once a nickname is set.
        nameLayout.getTextView().setTextSize(24);
        nameLayout.setMaxWidth(240);
        nameLayout.setEnabled(false);
        fansNumText = findViewById(R.id.txt_fans_num);
        followingNumText = findViewById(R.id.txt_following_num);
        diamondNumText = findViewById(R.id.txt_diamond_num);
        sendNumText = findViewById(R.id.txt_send_num);
        TextView sendDesc = findViewById(R.id.txt_send_desc);
        fansNumText.setOnClickListener(this);
        followingNumText.setOnClickListener(this);
        diamondNumText.setOnClickListener(this);
        sendNumText.setOnClickListener(this);
        aboutMeText = findViewById(R.id.aboutme_txt);
        aboutMeDescText = findViewById(R.id.aboutme_desc);
        expandImage = findViewById(R.id.expand_txt);
        TextView aboutMe = findViewById(R.id.about_me);
        aboutMe.setOnClickListener(this);
        aboutMeText.setOnClickListener(this);
        expandImage.setOnClickListener(this);

        nextLiveLayout = findViewById(R.id.next_live_layout);
        nextLiveTitle = findViewById(R.id.next_live_title);
        nextLiveIcon = findViewById(R.id.next_live_icon);
        nextLiveTime = findViewById(R.id.next_live_time);
        livingView = findViewById(R.id.next_live_anim);
        goldCardLayout = findViewById(R.id.lm_gold_card);
        goldCardLayout.setMySelf(anchorId);

        nextLiveLayout.setOnClickListener(this);

        // The flipper changes child every 5000 ms, but only once bindAccountInfo starts it with
        // two children.
        levelFlipper = container.findViewById(R.id.user_level_vf);
        levelFlipper.setInAnimation(AppState.application, R.anim.voice_vote_in);
        levelFlipper.setOutAnimation(AppState.application, R.anim.voice_vote_out);
        levelFlipper.setFlipInterval(5000);

        otherAppText = container.findViewById(R.id.txt_other_app);
        // Inflated with attachToRoot false because bindAccountInfo adds this item, and blackItem,
        // to the flipper itself each time it rebuilds the flipper's children.
        userLevelItem = (ViewGroup) layoutInflater.inflate(R.layout.item_user_level, levelFlipper, false);
        levelText = userLevelItem.findViewById(R.id.txt_level);
        // The level text stays hidden until bindAccountInfo checks whether the current account may
        // see levels.
        levelText.setVisibility(View.GONE);
        levelText.setOnClickListener(this);
        genderAgeLayout = userLevelItem.findViewById(R.id.ll_gender_age);
        genderImage = userLevelItem.findViewById(R.id.img_gender);
        ageText = userLevelItem.findViewById(R.id.txt_age);
        vipImage = userLevelItem.findViewById(R.id.anchor_vip_img);
        familyBadgeView = userLevelItem.findViewById(R.id.view_family_badge);
        familyBadgeView.setTextSize(10);
        legionBadgeView = userLevelItem.findViewById(R.id.view_legion_badge);

        vipImage.setOnClickListener(this);
        vipLevelView = container.findViewById(R.id.vip_level_tv);
        vipLevelView.setOnClickListener(this);

        classLevelLayout = userLevelItem.findViewById(R.id.ll_class_level);
        classImage = userLevelItem.findViewById(R.id.personal_class_img);
        classNameText = userLevelItem.findViewById(R.id.personal_class_name_tv);
        classLevelLayout.setOnClickListener(this);

        nortaLioBadge = userLevelItem.findViewById(R.id.lm_act_anchor_bv_badge);

        blackItem = (ViewGroup) layoutInflater.inflate(R.layout.item_user_black, levelFlipper, false);
        blackNameText = blackItem.findViewById(R.id.black_name);
        blackLogo = blackItem.findViewById(R.id.black_logo);

        anchorTagView = container.findViewById(R.id.anchor_tag_view);
    }

    public View genderAgeLayout;

    // what 0 collapses the next-live title, what 2 carries the signature's line count
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Clears every pending message and callback on this handler, queued line
                    // counts included, before collapsing the title.
                    AnchorHeaderLayout.this.uiHandler.removeCallbacksAndMessages(null);
                    if (nextLiveLayout != null) {
                        int textTitlewidth = nextLiveTitle.getMeasuredWidth();
                        // A title with no measured width has nothing to shrink, so it is hidden at
                        // once instead of animated.
                        if (textTitlewidth <= 0) {
                            if (nextLiveTitle != null) {
                                nextLiveTitle.setVisibility(View.GONE);
                            }
                        } else {
                            ConstraintLayout.LayoutParams layoutParams =
                                    (ConstraintLayout.LayoutParams) nextLiveTitle.getLayoutParams();
                            // Shrinks the title from its measured width to 0 over 250 ms; the two
                            // listeners receive this layout and the title's ConstraintLayout
                            // params.
                            levelAnimator = ValueAnimator.ofInt(textTitlewidth, 0);
                            levelAnimator.setDuration(250);
                            LetterViewUtils.setLinearInterpolator(levelAnimator);
                            levelAnimator
                                    .addUpdateListener(new WidthAnimatorUpdateListener(AnchorHeaderLayout.this, layoutParams));
                            levelAnimator
                                    .addListener(new TextVisibilityAnimatorListener(AnchorHeaderLayout.this));
                            levelAnimator.start();
                        }
                    }

                    break;
                case 2:
                    int maxLines = (int) msg.obj;
                    // Counts below the largest one seen are dropped, so maxLinesSetting only
                    // grows: after 5, a later 2 is ignored, while an equal 5 is applied again.
                    if (maxLines < maxLinesSetting) {
                        return;
                    }
                    maxLinesSetting = (int) msg.obj;
                    // Example: 4 lines enable expansion and clamp the text to 3 with the arrow
                    // shown; 3 lines or fewer disable it and hide the arrow.
                    if ((int) msg.obj > 3) {
                        canExpand = true;
                        expandImage.setVisibility(View.VISIBLE);
                        aboutMeText.setMaxLines(3);
                    } else {
                        canExpand = false;
                        expandImage.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /*
     * Next broadcast
     */
    public final void refreshNextLive() {

        boolean brocasting = false;

        if (videoDataInfo != null) {
            if (accountInfo != null && (!TextUtils.isEmpty(accountInfo.videoId) || !TextUtils.isEmpty(accountInfo.hostVid))) {
                brocasting = true;
            }
        }

        if (brocasting) {
            // Drops any queued title collapse so a delayed message from an earlier scheduled state
            // cannot animate the strip while it shows live status.
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }


            nextLiveLayout.setVisibility(VISIBLE);
            nextLiveLayout.setBackgroundResource(R.drawable.transparent_drawable);
            nextLiveTitle.setVisibility(View.GONE);

            // videoId wins over hostVid when both are set, so the own-live text is shown rather
            // than the guest text.
            if (!TextUtils.isEmpty(accountInfo.videoId)) {
                nextLiveTime.setText(R.string.home_follow_item_tip);
            } else if (!TextUtils.isEmpty(accountInfo.hostVid)) {
                nextLiveTime.setText(R.string.live_beam_guest);
            }
            nextLiveTime.setVisibility(VISIBLE);
            livingView.setVisibility(VISIBLE);
            nextLiveIcon.setVisibility(INVISIBLE);

            nextLiveLayout.setFlashed(true);

        } else if (accountInfo != null && accountInfo.liveTime > 0) {

            // liveTime is compared in seconds, so the current millisecond clock is divided by
            // 1000; a time at or before now counts as past.
            long currentTime = System.currentTimeMillis() / 1000;
            if (currentTime >= accountInfo.liveTime) {
                if (anchorId.equals(AccountManager2.INSTANCE.getUserId())) {
                    nextLiveLayout.setVisibility(VISIBLE);
                    nextLiveLayout.setFlashed(false);
                    nextLiveLayout.setBackgroundResource(R.drawable.transparent_drawable);
                    nextLiveTitle.setVisibility(View.VISIBLE);
                    nextLiveTitle.setText(ResourceProvider.getInstance().getString(R.string.other_page_set_time_title));
                    nextLiveIcon.setImageResource(R.drawable.ic_anchor_arrow_right_white);

                    if (LocaleState.isRtlLayout()) {
                        nextLiveLayout.setBackgroundResource(R.drawable.others_page_broadcast_rtl);
                    } else {
                        nextLiveLayout.setBackgroundResource(R.drawable.others_page_broadcast_ltr);
                    }
                } else {
                    nextLiveLayout.setVisibility(View.GONE);

                }

            } else {
                // Converts liveTime from seconds to milliseconds for formatting; only future times
                // reach this call.
                String timeString = DateTimePickerDialog.formatMillis(accountInfo.liveTime * 1000);
                showNextBroadcast(timeString);

            }
        } else {

            // No scheduled time: the owner is invited to set one and every other viewer sees no
            // strip.
            if (anchorId.equals(AccountManager2.INSTANCE.getUserId())) {
                nextLiveLayout.setVisibility(VISIBLE);
                nextLiveLayout.setFlashed(false);
                nextLiveLayout.setBackgroundResource(R.drawable.transparent_drawable);
                nextLiveTitle.setVisibility(View.VISIBLE);
                nextLiveTitle.setText(ResourceProvider.getInstance().getString(R.string.other_page_set_time_title));
                nextLiveIcon.setImageResource(R.drawable.ic_anchor_arrow_right_white);

                if (LocaleState.isRtlLayout()) {
                    nextLiveLayout.setBackgroundResource(R.drawable.others_page_broadcast_rtl);
                } else {
                    nextLiveLayout.setBackgroundResource(R.drawable.others_page_broadcast_ltr);
                }
            } else {
                nextLiveLayout.setVisibility(View.GONE);

            }

        }

    }


    /**
     * Shows the scheduled time with the clock icon and the next-broadcast title, then posts
     * message 0 after 3000 ms so the handler shrinks the title and leaves the time visible.
     * Nothing happens if the strip view is missing.
     */
    public final void showNextBroadcast(String timeString) {
        if (nextLiveLayout != null) {
            StatReporter.reportActivity(4016);
            nextLiveLayout.setVisibility(VISIBLE);
            nextLiveLayout.setFlashed(false);
            if (LocaleState.isRtlLayout()) {
                nextLiveLayout.setBackgroundResource(R.drawable.others_page_broadcast_rtl);
            } else {
                nextLiveLayout.setBackgroundResource(R.drawable.others_page_broadcast_ltr);
            }


            nextLiveTitle.setVisibility(VISIBLE);
            nextLiveTitle.setText(ResourceProvider.getInstance().getString(R.string.other_page_next_broadcast));
            nextLiveIcon.setImageResource(R.drawable.others_page_live_clock_ico);
            nextLiveTime.setText(timeString);
            nextLiveTime.setVisibility(VISIBLE);

            uiHandler.sendEmptyMessageDelayed(0, 3 * 1000);
        }
    }

    /*
    * Bind user information
    */

    public void bindAccountInfo(final AccountInfo accountInfo, String userId) {
        this.accountInfo = accountInfo;
        this.anchorId = userId;

        if (accountInfo == null) {
            return;
        }

        String badgeUrl = accountInfo.wornBadge;
        if (!TextUtils.isEmpty(badgeUrl)) {
            badgeImage.loadImageWithCallback(badgeUrl, 0, null);
        } else {
            badgeImage.setVisibility(View.GONE);
        }

        nameLayout.setEnabled(true);
        nameLayout.getTextView().setText(accountInfo.nickname);
        // The name flashes only when commonExt exists and reports flashing, and the marquee value
        // is null when commonExt is missing.
        nameLayout.applyStyle(
                accountInfo.commonExt != null && accountInfo.commonExt.isFlashing(),
                0xFFF4C471,
                0xFF171717,
                (accountInfo.commonExt != null) ? accountInfo.commonExt.marquee : null);

        fansNumText.setText(UserUtils.formatNumber(accountInfo.followerCount));
        followingNumText.setText(UserUtils.formatNumber(accountInfo.followingCount));
        // The gold total is shown to the profile owner or when showGold is 1; every other viewer
        // sees a fixed mask.
        if (userId.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId()) || accountInfo.showGold == 1) {
            sendNumText.setText(UserUtils.formatNumber(accountInfo.totalGoldSum));
        } else {
            sendNumText.setText("****");
        }

        if (userId.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId()) || accountInfo.showDiamond == 1) {
            // Negative diamond counts are clamped to 0 before formatting, so -5 shows as 0.
            diamondNumText.setText(UserUtils.formatNumber(Math.max(accountInfo.diamond, 0)));
        } else {
            diamondNumText.setText("****");
        }

        String sign = this.accountInfo.signature;
        // An empty signature is replaced with the default text through getNameOrDefault.
        sign = AccountInfo.getNameOrDefault(sign, ResourceProvider.getInstance().getString(R.string.sign_default));
        aboutMeText.setText(sign);
        // Registered after setText so the listener works on the new signature; a listener is added
        // on every bind.
        aboutMeText.getViewTreeObserver().addOnPreDrawListener(new LineCountPreDrawListener(AnchorHeaderLayout.this));

        if (this.accountInfo.showFont == 1) {
            int highLevelColor = ResourceProvider.getInstance().getColor(R.color.color_anchor_sign_highlevel);
            aboutMeText.setTextColor(highLevelColor);
        } else {
            aboutMeText.setTextColor(Color.parseColor("#666666"));
        }
        if (!TextUtils.isEmpty(this.accountInfo.verifiedInfo)) {
            aboutMeDescText.setVisibility(View.VISIBLE);
            aboutMeDescText.setText(AccountInfo.getNameOrDefault(this.accountInfo.verifiedInfo, ResourceProvider.getInstance().getString(R.string.sign_default)));
        } else {
            aboutMeDescText.setVisibility(View.GONE);
        }

        // Runs after accountInfo and anchorId are stored, since refreshNextLive reads both.
        refreshNextLive();
        if (photoBanner != null) {
            photoBanner.setPosters(accountInfo.posters, TextUtils.equals(userId, AccountManager2.INSTANCE.getUserId()), userId, accountInfo.nickname);

        }

        // A short id of "0" is treated as absent, like null or empty, and then userNumText keeps
        // its previous text.
        if (accountInfo.shortId != null && !TextUtils.isEmpty(accountInfo.shortId) && !accountInfo.shortId.equals("0")) {
            String userNumStr = "ID: ";
            UiHelper.appendAndSetText(CommonUtils2.newBuilderWith(userNumStr),
                    accountInfo.shortId, userNumText);
        }

        // getGenderIcon returns -1 when there is no icon for the sex value, and the gender image
        // is then hidden.
        int genderId = AccountInfo.getGenderIcon(accountInfo.sex, 3);
        if (genderId != -1) {
            genderImage.setVisibility(VISIBLE);
            genderImage.setImageResource(genderId);
        } else {
            genderImage.setVisibility(View.GONE);
        }

        BannerCommons.applyGender(genderAgeLayout, accountInfo.sex);
        genderAgeLayout.setVisibility(accountInfo.isSpecialLoginType() ? View.GONE : View.VISIBLE);

        if (accountInfo.age != null && !TextUtils.isEmpty(accountInfo.age)) {
            ageText.setText(accountInfo.age);
        }

        // The default VIP info is written into the account object itself, so the VIP check below
        // can read vipLevel without a null test.
        if (accountInfo.vipLevelInfo == null) {
            accountInfo.vipLevelInfo = accountInfo.createDefaultVipLevelInfo();
        }

        if (vipLevelView != null) {
            // VIP is shown only when the signed-in account may see it; on another user's profile a
            // level of 0 or below also hides it, while the owner always sees it.
            if (AccountManager2.INSTANCE.getCurrentAccount().isVisibleVip()) {
                if (!userId.equals(AccountManager2.INSTANCE.getUserId()) && accountInfo.vipLevelInfo.vipLevel <= 0) {
                    vipLevelView.setVisibility(View.GONE);
                } else {
                    vipLevelView.setVisibility(VISIBLE);
                    vipLevelView.setVipLevelInfo(accountInfo.vipLevelInfo);
                }

            } else {
                vipLevelView.setVisibility(View.GONE);
            }
        }

        // anchorLevel -1 means no class level, and the class badge appears only in the overseas
        // build.
        if (accountInfo.anchorLevel != -1 && LiveMeCommonFlavor.isOverseas()) {
            classLevelLayout.setVisibility(VISIBLE);
            classLevelLayout.setBackgroundResource(UserUtils.getAnchorLevelBg(accountInfo.anchorLevel));
            classImage.setImageResource(UserUtils.getAnchorLevelIcon(accountInfo.anchorLevel));
            classNameText.setText(UserUtils.formatLevelLabel(accountInfo.anchorLevel));
        } else {
            classLevelLayout.setVisibility(View.GONE);
        }

        // With showDistance set, the address line shows the unknown-location text instead of
        // province and city.
        if (accountInfo.showDistance) {
            addressLayout.setVisibility(View.VISIBLE);
            addressText.setText(ResourceProvider.getInstance().getString(R.string.nearby_header_location_unknown));

        } else {
            StringBuffer locationStr = new StringBuffer();
            if (accountInfo.city == null || TextUtils.isEmpty(accountInfo.city) || accountInfo.province == null
                    || TextUtils.isEmpty(accountInfo.province)) {
                locationStr.append(ResourceProvider.getInstance().getString(R.string.nearby_header_location_unknown));

            } else {
                // Example: a 20-character "province,city" string is cut to its first 15 characters
                // and followed by "...".
                String str = accountInfo.province + "," + accountInfo.city;
                if (str.length() > 15) {
                    locationStr.append(str.substring(0, 15));
                    locationStr.append("...");
                } else {
                    locationStr.append(str);
                }

            }
            if (locationStr.length() > 0) {
                addressLayout.setVisibility(View.VISIBLE);
                addressText.setText(locationStr);
            }

        }

        // Visibility depends on the signed-in account, the background on the profile's level, and
        // the text is cleared so only the background remains.
        levelText.setVisibility(AccountManager2.INSTANCE.getCurrentAccount().isVisibleLevel() ? View.VISIBLE : View.GONE);
        UserUtils.setLevelBackground(levelText, (int) accountInfo.level);
        levelText.setText("");

        if (accountInfo.vipFlag == 1) {
            vipImage.setVisibility(VISIBLE);
        } else {
            vipImage.setVisibility(View.GONE);
        }

        // Without a legion id the family badge is shown with its click handler and the legion
        // badge is hidden; with one, the reverse.
        String legionId = accountInfo.legionId;
        if (TextUtils.isEmpty(legionId)) {
            String roomName = accountInfo.primeFamilyName;
            String roomId = accountInfo.primeFamilyIcon;
            familyBadgeView.setBadge(roomName, roomId);

            familyBadgeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ChatPresenterHost.isClickable(canClick)) {
                        return;
                    }
                    if (groupList == null) {
                        return;
                    }

                    boolean isGroupMember = false;
                    GroupDetailBo groupDetail = null;
                    for (int i = 0; i < groupList.size(); i++) {
                        // The first group whose user id equals the profile's primeFamilyId is
                        // taken, and membership means myRole is 0 or more.
                        if (groupList.get(i).getUserInfo().userId.equals(AnchorHeaderLayout.this.accountInfo.primeFamilyId)) {
                            isGroupMember = groupList.get(i).myRole >= 0;
                            groupDetail = groupList.get(i);
                            break;
                        }
                    }
                    StatReporter.reportActivity(2000);


                    // Non-members, and viewers whose list lacks the family, get the group info
                    // page; members go straight into the group chat.
                    if (!isGroupMember || groupDetail == null) {
                        GroupInfoActivity.start(context, AnchorHeaderLayout.this.accountInfo.primeFamilyId, 8);
                    } else {
                        UserInfo user = groupDetail.getUserInfo();
                        user.userType = 4;
                        user.role = groupDetail.role;
                        user.memberCount = groupDetail.memberCount;
                        user.ownerId = groupDetail.ownerUid;
                        // Casts context to Activity, so this header must be built with an Activity
                        // context.
                        LetterChatAct.startWithFirstFlag((Activity) context, 201, user, 10, false);
                    }
                }
            });
            legionBadgeView.setVisibility(View.GONE);
        } else {
            String legionName = accountInfo.legionName;
            int legionLevel = accountInfo.legionLevel;
            legionBadgeView.setLegionInfo(legionName, legionLevel);
            legionBadgeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ChatPresenterHost.isClickable(canClick)) {
                        return;
                    }
                    LegionDetailsActivity.startWithSource(context, legionId, 2);
                }
            });
            familyBadgeView.setVisibility(View.GONE);
        }

        // A missing PK qualifying record hides the badge, while a present one sets it and attaches
        // a click handler.
        PkQualifyingData qualifyingData = accountInfo.pkQualifying;
        if (qualifyingData != null) {
            nortaLioBadge.setBadge(qualifyingData.blvSmallImg, qualifyingData.blv, qualifyingData.slv);
            nortaLioBadge.setOnClickListener(new ViewClickHandler(this, 0));
        } else {
            nortaLioBadge.setVisibility(View.GONE);
        }


        if (levelFlipper != null) {

            // Flipping is stopped and the children replaced on every bind, so repeated binds never
            // stack duplicate items.
            if (levelFlipper.isFlipping()) {
                levelFlipper.stopFlipping();
            }

            // With a guarantor, the guarantor item comes first, then the level item, and they
            // alternate every 5 s; without one, only the level item is shown and flipping stays
            // off.
            if (this.accountInfo.hasCommonExtUrl()) {
                blackNameText.setText(ResourceProvider.getInstance().formatString(R.string.guarantor_name,
                        this.accountInfo.commonExt.guarantor.name));
                blackLogo.loadImageWithCallback(this.accountInfo.commonExt.guarantor.avatar, R.drawable.default_icon, null);
                levelFlipper.removeAllViews();
                levelFlipper.addView(blackItem);
                levelFlipper.addView(userLevelItem);
                levelFlipper.startFlipping();
            } else {
                levelFlipper.removeAllViews();
                levelFlipper.addView(userLevelItem);
            }
            levelFlipper.setVisibility(VISIBLE);
        }

        // The from-app line is hidden when the project is empty or showOff is 1.
        if (TextUtils.isEmpty(this.accountInfo.project) || this.accountInfo.showOff == 1) {
            otherAppText.setVisibility(View.GONE);
        } else {
            otherAppText.setVisibility(VISIBLE);
            final SpannableString fromAppText = new SpannableString(
                    ResourceProvider.getInstance().formatString(R.string.from_app, this.accountInfo.project));
            // start and end mark the project name inside the formatted text, which is the range
            // the icon span covers.
            final int start = fromAppText.toString().indexOf(this.accountInfo.project);
            final int end = start + this.accountInfo.project.length();

            CommonsSDK.loadImageDefault(this.accountInfo.projectUrl, new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapLoaded(String imgUri, View container, final Bitmap loadedBitmap) {
                    Drawable d = new BitmapDrawable(AppState.application.getResources(), loadedBitmap);
                    int size = DensityUtil.dpToPx(18);
                    // Keeps the icon's aspect ratio at an 18 dp height: at density 3 the height is
                    // 54 px, so a 100x50 bitmap becomes 108 px wide.
                    d.setBounds(0, 0, loadedBitmap.getWidth() * size / loadedBitmap.getHeight()
                            , DensityUtil.dpToPx(18));
                    fromAppText.setSpan(new CenteredImageSpan(d), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    otherAppText.setText(fromAppText);
                }

                @Override
                public void onBitmapFailed(String imageUri, View container, ImageLoadError cause) {

                }
            });
            // The plain text is set right away and replaced by the spanned version when the icon
            // loads; a failed load leaves the plain text.
            otherAppText.setText(fromAppText);


        }

        anchorTagView.bindTags(accountInfo, anchorId);
    }



    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.about_me && v.getId() != R.id.aboutme_txt && v.getId() != R.id.expand_txt) {
            if (!ChatPresenterHost.isClickable(canClick)) {
                return;
            }
        }
        // Each social icon opens the URL stored in its view tag, titled with the platform name
        // from SnsCodeConverter, and reports the same stat.
        if (v.getId() == R.id.img_ins) {
            ContentValues values = new ContentValues();
            values.put("kid", Integer.valueOf(2));
            ActivityAct.launchWithTitleText(context, (String) v.getTag(), SnsCodeConverter.toSnsName("105"));
            StatReporter.reportActivity(4004);
        } else if (v.getId() == R.id.img_twitter) {
            ContentValues values = new ContentValues();
            values.put("kid", Integer.valueOf(6));
            ActivityAct.launchWithTitleText(context, (String) v.getTag(), SnsCodeConverter.toSnsName("103"));
            StatReporter.reportActivity(4004);
        } else if (v.getId() == R.id.img_youtube) {
            ContentValues values = new ContentValues();
            values.put("kid", Integer.valueOf(4));
            ActivityAct.launchWithTitleText(context, (String) v.getTag(), SnsCodeConverter.toSnsName("102"));
            StatReporter.reportActivity(4004);
        } else if (v.getId() == R.id.img_facebook) {
            ContentValues values = new ContentValues();
            values.put("kid", Integer.valueOf(8));
            ActivityAct.launchWithTitleText(context, (String) v.getTag(), SnsCodeConverter.toSnsName("101"));
            StatReporter.reportActivity(4004);
        } else if (v.getId() == R.id.ll_class_level) {
            ActivityAct.launchWithTitle(context, urls.ParamEncoder.getClassLevelUrl(accountInfo.uid), "", true);

        } else if (v.getId() == R.id.anchor_vip_img) {
            VipActivity.start(context, 1000, null);
        } else if (v.getId() == R.id.tv_user_num) {
            // three taps within five seconds copy the short id
            if (firstClickTime == 0) {
                firstClickTime = System.currentTimeMillis();
                clickCount++;
            } else if (System.currentTimeMillis() - firstClickTime < 5 * 1000) {
                clickCount++;
                if (clickCount >= 3) {
                    if (accountInfo != null) {
                        String sourceId = accountInfo.shortId;
                        ToastUtils.showText(context, sourceId, Toast.LENGTH_SHORT);
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("short_id", sourceId);
                        cmb.setPrimaryClip(clipData);
                    }
                    firstClickTime = 0;
                    clickCount = 0;
                }
            } else {
                firstClickTime = 0;
                clickCount = 0;
            }
        } else if (v.getId() == R.id.next_live_layout) {

            // Here any non-null videoDataInfo opens the player, without the videoId or hostVid
            // check that refreshNextLive applies.
            boolean broadcasting = false;
            if (videoDataInfo != null) {
                broadcasting = true;
            }
            if (broadcasting) {
                if (accountInfo != null) {
                    // If either subtitle is empty, both are overwritten from the account before
                    // the player starts.
                    if (TextUtils.isEmpty(videoDataInfo.subtitleA) || TextUtils.isEmpty(videoDataInfo.subtitleB) ) {
                        videoDataInfo.subtitleA = accountInfo.userCodeC ;
                        videoDataInfo.subtitleB = accountInfo.userCodeD ;
                    }
                }
                LiveVideoPlayerFragment.startLiveWithIds(context, videoDataInfo, null, null,
                        2, -1, playMode, playSource);
            } else if (TextUtils.equals(accountInfo.uid, AccountManager2.INSTANCE.getUserId())) {
                //set broadcast time
                DateTimePickerDialog datetimeDialog = new DateTimePickerDialog(context);
                // Without a video the owner gets a date-time picker for the next broadcast, and
                // its result goes to a DateTimeSetCallback holding this layout.
                datetimeDialog.setCanceledOnTouchOutside(true);
                datetimeDialog.setCancelable(true);
                datetimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                datetimeDialog.currentDialog = datetimeDialog;
                datetimeDialog.setOnShowListener(datetimeDialog);
                datetimeDialog.pickListener = new DateTimeSetCallback(this);

                datetimeDialog.show();
                StatReporter.reportActivity(4017);
            }

        } else if (v.getId() == R.id.txt_fans_num) {
            // Follower and following lists open only when showOff is 1; any other value ignores
            // the tap.
            if (accountInfo.showOff == 1) {
                FavorActivity.startPageForAccount(context, UserUtils.PageKind.FOLLOWERS, this.accountInfo, 3);
            } else {
                return;
            }

        } else if (v.getId() == R.id.txt_following_num) {
            if (accountInfo.showOff != 1) {
                return;
            }
            ContentValues values = new ContentValues();
            FavorActivity.startPageForAccount(context, UserUtils.PageKind.FOLLOWING, this.accountInfo, 3);

        } else if (v.getId() == R.id.txt_diamond_num) {
            // Reports the tap and opens the top contribution page for the profile's uid, nickname
            // and face.
            StatReporter.reportActivity(4019);
            BasicUserInfo user = accountInfo;
            if (user != null) {

                TopContributionAct.startWithDetails(context, user.uid,
                        user.nickname,
                        user.face,
                        false);

                ContentValues values = new ContentValues();
                String hostId = accountInfo.uid;
                hostId = (hostId == null) ? "" : hostId;
                values.put("hostid", !TextUtils.isEmpty(hostId) ? hostId.replace("&", "_") : hostId);
                values.put("kid", Integer.valueOf(2));
            }

        } else if (v.getId() == R.id.txt_send_num) {

            ToastUtils.showResource(getContext(), R.string.anchor_send_num_tip, Toast.LENGTH_SHORT);


        } else if (v.getId() == R.id.about_me || v.getId() == R.id.aboutme_txt || v.getId() == R.id.expand_txt) {
            // Only acts when the reported line count was above 3. Expanding uses maxLinesSetting,
            // or 5 if no count has arrived, and collapsing returns to 3 lines.
            if (!canExpand) {
                return;
            }
            if (expanded) {
                expanded = false;
                expandImage.setImageResource(R.drawable.ic_arrow_down_black);
                aboutMeText.setMaxLines(3);
            } else {
                expanded = true;
                expandImage.setImageResource(R.drawable.ic_arrow_up_black);
                if (maxLinesSetting == 0) {
                    maxLinesSetting = 5;
                }
                aboutMeText.setMaxLines(maxLinesSetting);
            }

        } else if (v.getId() == R.id.txt_level) {
            LevelActivity.launchGradePage(context);
        } else if (v.getId() == R.id.vip_level_tv) {
            // Uses the signed-in account, not the shown profile, and opens its VIP page with a
            // source parameter only when isNotVipBlack passes and a page URL exists.
            AccountInfo userInfo = AccountManager2.INSTANCE.getCurrentAccount();
            if (!userInfo.isNotVipBlack()) {
                return;
            }
            if (userInfo.vipLevelInfo == null || TextUtils.isEmpty(userInfo.vipLevelInfo.vipPageUrl)) {
                return;
            }
            String url = ParamEncoder.appendSource(userInfo.vipLevelInfo.vipPageUrl, 2002);
            ActivityAct.launchWithTitleBar(context, url, true);
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (photoBanner != null) {
            photoBanner.stopVideo();
        }
        if (levelAnimator != null) {
            levelAnimator.cancel();
            levelAnimator = null;
        }
    }

    /**
     * The live state depends on this data, so the strip is recomputed; anchorId must already be
     * set if the result is not live.
     */
    public void setVideoDataInfo(VideoDataInfo videoDataInfo) {
        this.videoDataInfo = videoDataInfo;
        refreshNextLive();
    }


    public void setCanOnClick(boolean canOnClick) {
        this.canClick = canOnClick;
    }

    /**
     * Needed before the family badge click can open the group chat rather than doing nothing.
     */
    public void setGroupList(List<GroupDetailBo> groups) {
        this.groupList = groups;
    }

    /**
     * Ignored until an account is bound; the list replaces the account's interests and the tag
     * view is rebound from it.
     */
    public void setTagList(ArrayList<TagSaveInfo> list) {
        if (anchorTagView != null && accountInfo != null) {
            accountInfo.interests = list;
            anchorTagView.bindTags(accountInfo, anchorId);
        }
    }

}
