/*
 * Base activity for the login screen that builds the third-party login icon row, the clickable
 * policy text, the slide between the new-user and existing-account panels, and the dialogs shown
 * on entry. init reads messageFlags to log out or show a dialog, then loads the login config at
 * once or later through onPrivacyAgreed once privacy is agreed. loadLoginConfig sends a
 * CheckLoginStatusRequest, and a CheckLoginResult event posted on the dispatcher makes
 * onEventMainThread rebuild the icons. refreshLoginIcons prefers the navigation config held by
 * CheckLoginManager and otherwise falls back to built-in platform lists. initView must run before
 * refreshLoginIcons, which writes into bottomLoginLayout, dividerLayout and closeImage, and every
 * icon click ends in handleLoginAction, left empty here for subclasses.
 */
package com.app.user.login.view.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import account.AccountStore;

import app.analytics.AnalyticsUtils;

import app.context.AppState;

import app.login.check.NinePatchChunk;

import com.app.BloodEyeApplication;
import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.live.activity.AboutWebViewActivity;
import com.app.live.activity.BaseActivity;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ShareGlobals;
import com.app.live.utils.ShareMgr;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.UserForbidBO;
import com.app.user.dialog.DialogUtils;
import com.app.user.login.view.ui.ForbidUserDialog;
import com.app.user.login.view.ui.PhoneAccPwdLayout;
import com.app.user.login.view.ui.RegisterBottomButton;
import com.app.user.login.view.ui.VisitorLoginDialog;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.RoundedImageStyle;
import com.europe.live.R;

import app.callback.DensityUtil;

import app.events.EventDispatcher;

import app.feedback.FeedbackHelper;

import java.util.List;

import app.letter.listener2.LetterViewUtils;

import login.BaseLogin;

import app.login.check.CheckLoginManager;
import app.login.check.CheckLoginStatusRequest;
import password.ForgetPwdListener;
import app.login.check.StreamInfo;

import app.global.CountryCodes;

import app.jsbridge.EventReporter;
import app.jsbridge.StatReporter;

import app.resources.ResourceProvider;

import startup.RequestCallback;
import startup.RequestHelper;

import loginreport.ParamEncoder;

import strings.StringBuilders;

import tracking.Tracker;

public class LoginMainBaseAct extends LoginBaseAct implements AppHelper.PrivacyCallback {
    public static final String loginMainClassName = LoginMainAct.class.getCanonicalName();
    /**
     * Holds eight small-icon drawables in the same platform order as loginButtonBackgrounds below,
     * so one index selects matching entries in both arrays.
     */
    public static final int[] smallLoginIcons = {R.drawable.login_icon_small_facebook, R.drawable.login_icon_small_twitter,
            R.drawable.ic_google_small_white, R.drawable.login_icon_small_phone, R.drawable.login_icon_small_instagram,
            R.drawable.login_icon_small_email, R.drawable.login_icon_small_line, R.drawable.ic_huawei_login_small};
    public static final int[] loginButtonBackgrounds = {R.drawable.bg_new_user_fb_login_btn, R.drawable.bg_new_user_twitter_login_btn,
            R.drawable.bg_new_user_google_login_btn, R.drawable.bg_new_user_phone_login_btn,
            R.drawable.bg_new_user_instagram_login_btn, R.drawable.bg_new_user_email_login_btn,
            R.drawable.bg_new_user_line_login_btn, R.drawable.bg_new_user_huawei_login_btn};
    public RequestHelper requestHelper;
    public boolean enableAnimation = true;
    public boolean hasInitRequest = false;
    public VisitorLoginDialog visitorLoginDialog;
    public ForbidUserDialog forbidUserDialog;
    public ViewGroup newUserLayout;// 新手引导页
    public ViewGroup contentLayout;
    public LinearLayout bottomLoginLayout;
    public LMCommonImageView backgroundPicture;
    public LMCommonImageView headerImage;
    public TextView loginTipsText;
    public TextView titleText;
    public long lastActionTime;
    public TextView privacyText;
    public TextView existUserPrivacyText;
    public ViewGroup existUserLayout;// 已有帐号登录
    public ValueAnimator slideInAnimator;
    public ValueAnimator slideOutAnimator;
    public PhoneAccPwdLayout phoneAccountPasswordLayout;
    public RegisterBottomButton nextButton;
    public BaseImageView backImage;
    public boolean closing = false;
    /**
     * Bit set read by init: bit 1 logs out and clears the stored account, and bits 16, 32, 64 and
     * 512 each pick one entry message, checked in that order.
     */
    public int messageFlags;
    public LinearLayout dividerLayout;
    public View closeImage;
    public Dialog progressDialog;
    public Dialog signAnotherDialog;
    public AccountInfo accountInfo;
    public UserForbidBO userForbidBo;
    public BaseLogin baseLogin;
    /**
     * Config last rendered by refreshLoginIcons; the "more" button's click handler reads it again
     * to expand the row.
     */
    public NinePatchChunk thirdPartyLoginItems;
    public String pendingMessage = "";
    public String pendingAction;

    /**
     * Shared by both forgot-password text views in initView; it reports the click, then lets the
     * user choose a phone or an email reset screen, each opened with this activity's loginFrom as
     * the page source.
     */
    public class ForgotListener implements View.OnClickListener {
        public ForgotListener() {
        }

        @Override
        public void onClick(View v) {
            ParamEncoder.reportLoginClick(21, 1);
            DialogUtils.showForgetPwdDialog(LoginMainBaseAct.this, new ForgetPwdListener() {
                public void onPhoneSelected() {
                    ParamEncoder.reportLoginClick(22, 1);
                    LoginMainBaseAct activity = LoginMainBaseAct.this;
                    if (activity != null) {
                        activity.startActivity(BaseActivity.newIntentWithPageFrom(activity, ForgetPhonePwdAct.class, (byte) activity.loginFrom));
                    }
                }

                public void onEmailSelected() {
                    ParamEncoder.reportLoginClick(23, 1);
                    LoginMainBaseAct activity = LoginMainBaseAct.this;
                    if (activity != null) {
                        activity.startActivity(BaseActivity.newIntentWithPageFrom(activity, ForgetEmailPwdAct.class, (byte) activity.loginFrom));
                    }
                }
            }).show();
        }
    }

    /**
     * Fills textView with the formatted policy sentence, in which the terms-of-service and
     * privacy-policy phrases become underlined links that open AboutWebViewActivity with page 1 or
     * page 3; a null view is left alone.
     */
    private void setPolicyText(TextView textView, @StringRes int formatResId) {
        if (textView != null) {
            final int policyColor = Color.parseColor(CommonsSDK.isFrillFlavor() ? "#FFFFFFFF" : "#FF767676");
            ForegroundColorSpan textNormalColor = new ForegroundColorSpan(policyColor);
            String termOfService = ResourceProvider.getInstance().getString(R.string.policy_login_term_of_service);
            String privacyPolicy = ResourceProvider.getInstance().getString(R.string.policy_login_privacy_policy);
            String policyContent = ResourceProvider.getInstance().getStringWithArgs(formatResId, termOfService, privacyPolicy);
            SpannableString policyContentSpan = new SpannableString(policyContent);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; this base color covers the whole text, and
            // the link spans below repaint their own ranges in the same color with an underline.
            policyContentSpan.setSpan(textNormalColor, 0, policyContent.length(), 33);
            // Only the first occurrence becomes a link, and if a translated format string leaves
            // the phrase out, indexOf returns -1 and no link is added for it.
            int termOfServiceStart = policyContent.indexOf(termOfService);
            if (termOfServiceStart >= 0) {
                policyContentSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        AboutWebViewActivity.open(BloodEyeApplication.instance, 1);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(policyColor);
                        ds.setUnderlineText(true);
                    }
                }, termOfServiceStart, termOfServiceStart + termOfService.length(), 33);
            }
            int privacyPolicyStart = policyContent.indexOf(privacyPolicy);
            if (privacyPolicyStart >= 0) {
                policyContentSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        AboutWebViewActivity.open(BloodEyeApplication.instance, 3);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(policyColor);
                        ds.setUnderlineText(true);
                    }
                }, privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(), 33);
            }
            // ClickableSpan only receives taps when the view uses LinkMovementMethod; the
            // transparent highlight hides the tap-highlight box behind a pressed link.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(ResourceProvider.getInstance().getColor(R.color.transparent));
            textView.setText(policyContentSpan);
        }
    }

    /**
     * Rebuilds the bottom icon row from the navigation config. A missing config, or one whose four
     * lists are all empty, is replaced by a built-in set of platform codes chosen by flavor, then
     * by country, and codes that EventReporter.findStreamInfo cannot resolve are dropped. Each
     * icon item becomes a button, and any more items are folded into one "more" button. Calling it
     * again is how a new config or a new screen width takes effect.
     */
    public void refreshLoginIcons() {
        CheckLoginStatusRequest.CheckLoginResult loginResult = CheckLoginManager.getInstance().loginResult;
        NinePatchChunk config = loginResult == null ? null : loginResult.navigationConfig;
        if (config == null || (config.topItems.isEmpty() && config.iconItems.isEmpty() && config.moreItems.isEmpty() && config.extraItems.isEmpty())) {
            int[] primaryPlatformIds;
            int[] secondaryPlatformIds;
            int[] morePlatformIds;
            int[] extraPlatformIds;
            if (CommonsSDK.isFrillFlavor()) {
                primaryPlatformIds = new int[]{104, 101};
                secondaryPlatformIds = new int[]{103, 105, 102, 108};
                morePlatformIds = new int[0];
                extraPlatformIds = new int[0];
            } else if (LiveMeCommonFlavor.isHuawei()) {
                primaryPlatformIds = new int[]{104, 102};
                secondaryPlatformIds = new int[]{103, 112};
                morePlatformIds = new int[]{108, 105, 110, 101};
                extraPlatformIds = new int[0];
            } else if (CountryCodes.isJapan(CountryCodes.getIsoCode())) {
                primaryPlatformIds = new int[]{104, 103};
                secondaryPlatformIds = new int[]{110, 105};
                morePlatformIds = new int[]{108, 102, 101};
                extraPlatformIds = new int[0];
            } else if (CountryCodes.isTaiwan(CountryCodes.getIsoCode()) || CountryCodes.isIndonesia(CountryCodes.getIsoCode())) {
                primaryPlatformIds = new int[]{104};
                secondaryPlatformIds = new int[]{103, 110, 105};
                morePlatformIds = new int[]{108, 102, 101};
                extraPlatformIds = new int[0];
            } else if (CommonsSDK.isLmproOrAthena()) {
                primaryPlatformIds = new int[]{104};
                secondaryPlatformIds = new int[]{103, 102, 108};
                morePlatformIds = new int[0];
                extraPlatformIds = new int[0];
            } else {
                primaryPlatformIds = new int[]{104};
                secondaryPlatformIds = new int[]{103, 105};
                morePlatformIds = new int[]{102, 108, 110, 101};
                extraPlatformIds = new int[0];
            }
            config = new NinePatchChunk(1);
            for (int platformCode : primaryPlatformIds) {
                StreamInfo streamInfo = EventReporter.findStreamInfo(platformCode);
                if (streamInfo != null) {
                    config.topItems.add(streamInfo);
                }
            }
            for (int platformCode : secondaryPlatformIds) {
                StreamInfo streamInfo = EventReporter.findStreamInfo(platformCode);
                if (streamInfo != null) {
                    config.iconItems.add(streamInfo);
                }
            }
            for (int platformCode : morePlatformIds) {
                StreamInfo streamInfo = EventReporter.findStreamInfo(platformCode);
                if (streamInfo != null) {
                    config.moreItems.add(streamInfo);
                }
            }
            for (int platformCode : extraPlatformIds) {
                StreamInfo streamInfo = EventReporter.findStreamInfo(platformCode);
                if (streamInfo != null) {
                    config.extraItems.add(streamInfo);
                }
            }
        }
        this.thirdPartyLoginItems = config;
        // Top items are not drawn here; they only decide the divider's visibility further down.
        List<StreamInfo> topItems = this.thirdPartyLoginItems.topItems;
        final List<StreamInfo> iconItems = this.thirdPartyLoginItems.iconItems;
        final List<StreamInfo> moreItems = this.thirdPartyLoginItems.moreItems;
        List<StreamInfo> extraItems = this.thirdPartyLoginItems.extraItems;
        // Clearing first keeps repeated calls, from the event handler or a configuration change,
        // from stacking duplicate buttons.
        this.bottomLoginLayout.removeAllViews();
        AppState.getContext();
        int screenWidth = DensityUtil.displayMetrics.widthPixels;
        int moreButtonCount = 0;
        // However many more items exist, they take a single "more" slot in the collapsed row.
        if (moreItems.size() > 0) {
            moreButtonCount = 1;
        }
        int count = iconItems.size() + moreButtonCount;
        int thirdItemWidth = (int) ResourceProvider.getInstance().getDimension(R.dimen.login_thrid_size);
        // Splits the free width into count + 1 gaps of 2 × padding, each icon taking the padding
        // as start and end margins and the layout taking it as side padding. Example: width 1080,
        // 3 slots of 120 gives (1080 − 360) / 8 = 90, and 3 × 120 + 3 × 180 + 180 = 1080 fills the
        // row exactly.
        float paddingWidth = ((((float) (screenWidth - (count * thirdItemWidth))) * 1.0f) / ((float) ((count + 1) * 2))) * 1.0f;
        // When the icons are wider than the screen the result goes negative, so a fixed 8 dp gap
        // is used and the row overflows instead.
        if (paddingWidth < 0.0f) {
            paddingWidth = (float) DensityUtil.dpToPx(8.0f);
        }
        for (int i = 0; i < iconItems.size(); i++) {
            StreamInfo streamInfo3 = (StreamInfo) iconItems.get(i);
            RoundedImageStyle imageStyle = new RoundedImageStyle(this);
            imageStyle.needPressChangeAlpha = true;
            imageStyle.normalAlpha = 255;
            imageStyle.pressAlpha = 128;
            final StreamInfo finalStreamInfo = streamInfo3;
            LMCommonImageView button = new LMCommonImageView(imageStyle.context, null);
            button.setImageData(imageStyle);
            button.setLayoutParams(createIconLayoutParams((int) paddingWidth));
            // For a StreamInfo, videoHeight supplies the drawable and videoWidth supplies the
            // action id passed to handleLoginAction.
            button.setImageResource(streamInfo3.videoHeight);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginMainBaseAct.this.handleLoginAction(finalStreamInfo.videoWidth);
                }
            });
            this.bottomLoginLayout.addView(button);
        }
        // The "more" button expands the row in place: on click it clears the row and lays out
        // every icon and every more item inline, with no "more" button, recomputing the padding
        // with count = iconItems + moreItems, so 2 icons and 4 more items give 6 slots. A later
        // refreshLoginIcons collapses it again.
        if (moreItems.size() > 0) {
            RoundedImageStyle imageStyle = new RoundedImageStyle(this);
            imageStyle.needPressChangeAlpha = true;
            imageStyle.normalAlpha = 255;
            imageStyle.pressAlpha = 128;
            LMCommonImageView button = new LMCommonImageView(imageStyle.context, null);
            button.setImageData(imageStyle);
            button.setLayoutParams(createIconLayoutParams((int) paddingWidth));
            button.setImageResource(R.drawable.login_icon_big_more);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.mapPlatformCode(9);
                    ParamEncoder.reportLoginClick(8, 1);
                    if (LoginMainBaseAct.this.thirdPartyLoginItems != null) {
                        List<StreamInfo> iconItems = LoginMainBaseAct.this.thirdPartyLoginItems.iconItems;
                        List<StreamInfo> moreItems = LoginMainBaseAct.this.thirdPartyLoginItems.moreItems;
                        // 8 is View.GONE and 0 is View.VISIBLE; the row is hidden only when there
                        // is nothing to show.
                        if (iconItems.isEmpty() && moreItems.isEmpty()) {
                            LoginMainBaseAct.this.bottomLoginLayout.setVisibility(8);
                        } else {
                            LoginMainBaseAct.this.bottomLoginLayout.setVisibility(0);
                        }
                        LoginMainBaseAct.this.bottomLoginLayout.removeAllViews();
                        AppState.getContext();
                        int screenWidth = DensityUtil.displayMetrics.widthPixels;
                        int count = iconItems.size() + moreItems.size();
                        int width = (int) ResourceProvider.getInstance().getDimension(R.dimen.login_thrid_size);
                        float f = ((((float) (screenWidth - (count * width))) * 1.0f) / ((float) ((count + 1) * 2))) * 1.0f;
                        if (f < 0.0f) {
                            f = (float) DensityUtil.dpToPx(8.0f);
                        }
                        for (int i = 0; i < iconItems.size(); i++) {
                            RoundedImageStyle imageStyle = new RoundedImageStyle(LoginMainBaseAct.this);
                            imageStyle.needPressChangeAlpha = true;
                            imageStyle.normalAlpha = 255;
                            imageStyle.pressAlpha = 128;
                            LMCommonImageView iconButton = new LMCommonImageView(imageStyle.context, null);
                            iconButton.setImageData(imageStyle);
                            iconButton.setLayoutParams(LoginMainBaseAct.this.createIconLayoutParams((int) f));
                            iconButton.setImageResource(((StreamInfo) iconItems.get(i)).videoHeight);
                            final StreamInfo finalStreamInfo = (StreamInfo) iconItems.get(i);
                            iconButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginMainBaseAct.this.handleLoginAction(finalStreamInfo.videoWidth);
                                }
                            });
                            LoginMainBaseAct.this.bottomLoginLayout.addView(iconButton);
                        }
                        for (int i2 = 0; i2 < moreItems.size(); i2++) {
                            RoundedImageStyle imageStyle = new RoundedImageStyle(LoginMainBaseAct.this);
                            imageStyle.needPressChangeAlpha = true;
                            imageStyle.normalAlpha = 255;
                            imageStyle.pressAlpha = 128;
                            LMCommonImageView button2 = new LMCommonImageView(imageStyle.context, null);
                            button2.setImageData(imageStyle);
                            button2.setLayoutParams(LoginMainBaseAct.this.createIconLayoutParams((int) f));
                            button2.setImageResource(((StreamInfo) moreItems.get(i2)).videoHeight);
                            final StreamInfo finalStreamInfo2 = (StreamInfo) moreItems.get(i2);
                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginMainBaseAct.this.handleLoginAction(finalStreamInfo2.videoWidth);
                                }
                            });
                            LoginMainBaseAct.this.bottomLoginLayout.addView(button2);
                        }
                        // The expanded row's side padding must match the new icon margins, or the
                        // gap arithmetic above no longer fills the width.
                        LoginMainBaseAct.this.bottomLoginLayout.setPaddingRelative((int) f, 0, (int) f, 0);
                    }
                }
            });
            this.bottomLoginLayout.addView(button);
        }
        this.bottomLoginLayout.setPaddingRelative((int) paddingWidth, 0, (int) paddingWidth, 0);
        // The divider shows only when both a top item and at least one bottom item exist, since it
        // separates those two groups.
        this.dividerLayout.setVisibility((iconItems.isEmpty() && moreItems.isEmpty()) || topItems.isEmpty() ? 8 : 0);
        boolean existCancelLoginInfo = false;
        if (extraItems != null) {
            for (int i = 0; i < extraItems.size(); i++) {
                // An extra item with action id 301 enables the close button, whose click passes
                // the same 301 to handleLoginAction when no valid account exists.
                if (((StreamInfo) extraItems.get(i)).videoWidth == 301) {
                    existCancelLoginInfo = true;
                }
            }
        }
        if (this.closeImage != null) {
            View view = this.closeImage;
            view.setVisibility(existCancelLoginInfo ? 0 : 8);
        }
    }

    /**
     * Square size from login_thrid_size with equal start and end margins; the padding arithmetic
     * in refreshLoginIcons assumes both of these.
     */
    public final LinearLayout.LayoutParams createIconLayoutParams(int paddingWidth) {
        int size = (int) ResourceProvider.getInstance().getDimension(R.dimen.login_thrid_size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMarginStart(paddingWidth);
        params.setMarginEnd(paddingWidth);
        return params;
    }

    /**
     * Builds the two 250 ms panel slides from the current screen width, keeping the panels exactly
     * one width apart so one edge always meets the other; it must run again whenever the width
     * changes.
     */
    public void setupSlideAnimators() {
        AppState.getContext();
        final int width = DensityUtil.displayMetrics.widthPixels;
        // Slide in runs −width to 0: existUserLayout enters from the left while newUserLayout
        // moves from 0 to width and leaves on the right.
        this.slideInAnimator = ValueAnimator.ofInt(new int[]{-width, 0});
        this.slideInAnimator.setDuration(250);
        this.slideInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LoginMainBaseAct.this.existUserLayout.setX((float) ((Integer) animation.getAnimatedValue()).intValue());
                LoginMainBaseAct.this.newUserLayout.setX((float) (((Integer) animation.getAnimatedValue()).intValue() + width));
            }
        });
        LetterViewUtils.setLinearInterpolator(this.slideInAnimator);
        // Slide out runs width to 0: newUserLayout returns from the right while existUserLayout
        // moves from 0 to −width.
        this.slideOutAnimator = ValueAnimator.ofInt(new int[]{width, 0});
        this.slideOutAnimator.setDuration(250);
        this.slideOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LoginMainBaseAct.this.newUserLayout.setX((float) ((Integer) animation.getAnimatedValue()).intValue());
                LoginMainBaseAct.this.existUserLayout.setX((float) (((Integer) animation.getAnimatedValue()).intValue() - width));
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLoginIcons();
        setupSlideAnimators();
        if (!(this.newUserLayout == null || this.existUserLayout == null)) {
            AppState.getContext();
            int width = DensityUtil.displayMetrics.widthPixels;
            // When both panels sit at translation 0 no slide has moved them, so nothing is
            // re-parked.
            if (!(this.newUserLayout.getTranslationX() == 0.0f && this.existUserLayout.getTranslationX() == 0.0f)) {
                if (this.newUserLayout.getTranslationX() == 0.0f) {
                    this.existUserLayout.setTranslationX((float) (-width));
                } else {
                    if (this.existUserLayout.getTranslationX() == 0.0f) {
                        this.newUserLayout.setTranslationX((float) width);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets CheckLoginResult events reach onEventMainThread; onDestroy unregisters
        // it.
        EventDispatcher.getDefault().register(this);
    }

    /**
     * Sends the login-status request that feeds refreshLoginIcons. The RequestHelper is created
     * once and reused, and each call replaces its request with a new CheckLoginStatusRequest whose
     * callback is bound to that helper.
     */
    public void loadLoginConfig() {
        if (!AccountManager2.INSTANCE.isLoggedIn()) {
            new ShareMgr(null,0).callMethod("preInit");
        }
        if (this.requestHelper == null) {
            this.requestHelper = new RequestHelper();
        }
        RequestHelper helper = this.requestHelper;
        CheckLoginStatusRequest request = new CheckLoginStatusRequest(new RequestCallback(helper));
        helper.request = request;
        HttpManager.getInstance().sendMessage(request);
        if (!this.hasInitRequest) {
            this.hasInitRequest = true;
        }
    }

    /** Whether the login page runs full screen; the main login page answers for itself. */
    public boolean isFullScreenMode() {
        return false;
    }

    /**
     * Runs when the privacy agreement is given after init found it missing and added this activity
     * to AppHelper.listeners.
     */
    @Override
    public void onPrivacyAgreed() {
        loadLoginConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getDefault().unregister(this);
        // AppHelper.listeners is guarded by the AppHelper class lock here and in init. Removing this
        // activity on destroy stops a late privacy callback from reaching a dead activity.
        synchronized (AppHelper.class) {
            AppHelper.listeners.remove(this);
        }
        Tracker.instance.listener = null;
    }

    /**
     * Runs initParams, then acts on messageFlags: bit 1 logs out independently, while bits 16, 32,
     * 64 and 512 form an if-else chain where the lowest set bit of these wins. Example: flags 17
     * logs out and shows the "(living)" dialog, and flags 48 shows only that dialog. It then loads
     * the login config or waits for privacy consent.
     */
    public void init() {
        initParams();
        if ((this.messageFlags & 1) != 0) {
            BaseLogin.logout(this);
            AccountStore.clearAccount();
        }
        if ((this.messageFlags & 16) != 0) {
            // A dialog already on screen is kept rather than stacked with a second one.
            if (this.signAnotherDialog == null || !this.signAnotherDialog.isShowing()) {
                this.signAnotherDialog = DialogUtils.showLoginFailedDialog(this, ResourceProvider.getInstance().getString(R.string.sign_another) + " (living)");
                this.signAnotherDialog.show();
            }
        } else if ((this.messageFlags & 32) != 0) {
            // Needs userForbidBo set beforehand; without it the forbid branch shows nothing. An
            // empty server reason falls back to the default tip.
            if ((this.signAnotherDialog == null || !this.signAnotherDialog.isShowing()) && this.userForbidBo != null) {
                String reason = ResourceProvider.getInstance().getString(R.string.account_forbid_default_tips);
                if (!TextUtils.isEmpty(this.userForbidBo.reason)) {
                    reason = this.userForbidBo.reason;
                }
                if (!TextUtils.isEmpty(reason)) {
                    if (this.forbidUserDialog != null) {
                        this.forbidUserDialog.dismiss();
                        this.forbidUserDialog = null;
                    }
                    UserForbidBO userForbidBO = this.userForbidBo;
                    // The dialog text becomes "reason(deviceKey)", written back into
                    // userForbidBo.reason before the dialog reads it.
                    StringBuilder append = StringBuilders.newBuilderPair(reason, "(").append(CommonsSDK.getDeviceKey()).append(")");
                    userForbidBO.reason = append.toString();
                    // A forbidType of zero or below is shown as type 1.
                    this.forbidUserDialog = new ForbidUserDialog(this, this.userForbidBo, userForbidBO.forbidType > 0 ? userForbidBO.forbidType : 1);
                    this.forbidUserDialog.show();
                }
            }
        } else if ((this.messageFlags & 64) != 0) {
            if (this.signAnotherDialog == null || !this.signAnotherDialog.isShowing()) {
                this.signAnotherDialog = DialogUtils.showLoginFailedDialog(this, ResourceProvider.getInstance().getString(R.string.sign_another) + " (error)");
                this.signAnotherDialog.show();
            }
        } else if ((this.messageFlags & 512) != 0) {
            showToast(R.string.token_expire_hint);
        }
        if (ShareGlobals.sharedConfig == null) {
            ShareGlobals.sharedConfig = new EventReporter();
        }
        // Without privacy consent no request is sent; the class lock guards AppHelper.listeners,
        // and the contains check keeps a repeated init from registering twice.
        if (AppHelper.isPrivacyAuthorized()) {
            loadLoginConfig();
        } else {
            // Wait for the privacy agreement before loading the login config
            synchronized (AppHelper.class) {
                if (!AppHelper.listeners.contains(this)) {
                    AppHelper.listeners.add(this);
                }
            }
        }
        // Stores a blank AccountInfo when no valid account exists, so the account manager holds an
        // object afterwards.
        if (!AccountManager2.INSTANCE.hasValidAccount()) {
            AccountManager2.INSTANCE.updateAccount(new AccountInfo());
        }
    }

    /**
     * Looks up the views, wires the click handlers and finishes by drawing the icon row, which is
     * why it has to run before any event or configuration change calls refreshLoginIcons.
     */
    public void initView() {
        this.phoneAccountPasswordLayout = (PhoneAccPwdLayout) findViewById(R.id.layout_phone_account_password);
        this.phoneAccountPasswordLayout.setUnderLineVisibility(8);
        this.nextButton = (RegisterBottomButton) findViewById(R.id.next_btn);
        this.backgroundPicture = (LMCommonImageView) findViewById(R.id.bg_picture);
        this.backImage = (BaseImageView) findViewById(R.id.img_back);
        this.loginTipsText = (TextView) findViewById(R.id.txt_login_tips);
        // Paint flag 8 is Paint.UNDERLINE_TEXT_FLAG, so the feedback tip is drawn underlined.
        this.loginTipsText.getPaint().setFlags(8);
        this.loginTipsText.getPaint().setAntiAlias(true);
        this.loginTipsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackHelper.INSTANCE.openFeedbackActivity(LoginMainBaseAct.this, 0);
                StatReporter.reportActivity(2041);
            }
        });
        ((TextView) findViewById(R.id.txt_forget_password)).setOnClickListener(new ForgotListener());
        this.newUserLayout = (ViewGroup) findViewById(R.id.layout_new_user);
        LinearLayout topLoginLayout = (LinearLayout) findViewById(R.id.top_login_layout);
        this.dividerLayout = (LinearLayout) findViewById(R.id.divider_layout);
        this.bottomLoginLayout = (LinearLayout) findViewById(R.id.bottom_login_layout);
        this.closeImage = findViewById(R.id.img_close);
        // With a valid account the close button just finishes the activity; otherwise it hands
        // action 301 to handleLoginAction.
        this.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager2.INSTANCE.hasValidAccount()) {
                    LoginMainBaseAct.this.finish();
                } else {
                    LoginMainBaseAct.this.handleLoginAction(301);
                }
            }
        });
        ((TextView) findViewById(R.id.tv_forgot_pass)).setOnClickListener(new ForgotListener());
        this.privacyText = (TextView) findViewById(R.id.privacy_txt);
        this.existUserPrivacyText = (TextView) findViewById(R.id.exist_user_privacy_txt);
        setPolicyText(this.privacyText, R.string.login_policy_tip);
        setPolicyText(this.existUserPrivacyText, R.string.login_policy_tip);
        refreshLoginIcons();
    }

    /**
     * Rebuilds the icons when a login-status result is posted; a finishing or destroyed activity
     * skips it so no views are touched after teardown.
     */
    public void onEventMainThread(CheckLoginStatusRequest.CheckLoginResult result) {
        if (!(isFinishing() || isDestroyed())) {
            refreshLoginIcons();
        }
    }

    /**
     * Hook for subclasses, called with the action id from an icon, a more item or the close
     * button; it does nothing here.
     */
    public void handleLoginAction(int id) {
    }
}
