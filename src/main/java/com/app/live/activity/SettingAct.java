/*
 * Settings screen. onCreate inflates the layout, registers on EventBus and wires each row to its
 * numbered click handler. It also decides whether the rating, debug, invite, host-check and fond
 * red-point views are shown, from remote config, debug state and stored preferences. onResume
 * refreshes the social-account icons and the account-safety indicator, and onDestroy unregisters
 * from EventBus to match onCreate. Many handlers call reportFeedback with their button position:
 * onCreate sends the same event once with logs "1", while clicks send logs "2". Static helpers
 * build the account page URL, start logout and send the bind-status request.
 */
package com.app.live.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import account.sns.SocialAccountManager;
import app.analytics.EventReporter;
import analytics.LogoutJob;
import app.context.AppState;
import de.greenrobot.event.EventBus;
import com.app.common.http.HttpManager;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.model.db.DBSnsAcPo;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.RoundedImageStyle;
import com.europe.live.R;
import app.util4.ConfigHelper;
import app.jsbridge.AppHelper;
import settings.FeatureFlags;
import app.homepage.data.ReservedMarker;
import info.FgInfo;
import app.hostcheck.HostConfig;
import app.live.callback.DebugServerSelectListener;
import app.live.callback.SettingActResultCallback;
import app.live.callback.SettingSwitchListener;
import app.util2.PrefsStore;
import app.config2.UrlConfig;
import session.LogoutHelper;
import app.storage.SnsAccountStore;
import app.pay.CommonUtils2;
import app.letter.listener2.LetterViewUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * app 的设置界面
 */
public class SettingAct extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * Set in onCreate when the stored debug server URL matches one of the spinner options.
     */
    public boolean debugServerSelected = false;
    /**
     * requestData checks this flag and sends nothing while it is true.
     */
    public boolean requestInProgress;
    public LinearLayout socialAccountLayout = null;
    /**
     * Badge on the social-account row; SettingAct$15 hides it on click and refreshSnsState sets it
     * to INVISIBLE.
     */
    public BaseImageView socialNewBadge = null;
    /**
     * refreshSnsState swaps this icon between the connected and disconnected drawables.
     */
    public BaseImageView twitterImage = null;
    /**
     * Invite link from remote config, normalized in onCreate; when it is empty the invite row is
     * hidden. SettingAct$14 passes it to ActivityAct.
     */
    public String inviteUrl;
    public View fondItem;
    /**
     * Red dot on the fond row; onCreate decides whether it shows, and any non-null ReservedMarker
     * event hides it.
     */
    public View fondRedPoint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        // Unregistered in onDestroy; onEventMainThread receives events only while this
        // registration holds.
        EventBus.getDefault().register(this);
        inviteUrl = ConfigHelper.getConfigString("invite", "invite_link", "");
        // A trailing slash is removed before the area/language query is appended, e.g.
        // ".../invite/" becomes ".../invite?<query>".
        if (!TextUtils.isEmpty(inviteUrl)) {
            if (inviteUrl.endsWith("/")) {
                inviteUrl = inviteUrl.substring(0, inviteUrl.length() - 1);
            }
            inviteUrl += "?" + UserUtils.getAreaLanguageQuery();
        }

        findViewById(R.id.title);
        View leftArea = findViewById(R.id.left_area);
        leftArea.setOnClickListener(new SettingAct$2(this));
        View leftImg = findViewById(R.id.title_left);
        leftImg.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(R.string.action_settings);
        title.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_right)).setVisibility(View.GONE);


        // These views are looked up here, before onResume calls updateSafetyState, which uses them
        // without a null check.
        safetyImage = (LMCommonImageView) findViewById(R.id.item_account_safety_img);
        safetyDesc = (TextView) findViewById(R.id.item_account_safety_desc);

        findViewById(R.id.item_account_safety).setOnClickListener(new SettingAct$3(this));


        //查看版本号
        View about = findViewById(R.id.item_about);
        // The about and update rows show the same hard-coded version text.
        TextView vCode = (TextView) findViewById(R.id.item_about_vscode);
        vCode.setText("4.5.25");
        about.setOnClickListener(new SettingAct$4(this));
        //查看版本号
        View update = findViewById(R.id.item_update);
        TextView aCode = (TextView) findViewById(R.id.item_update_vscode);
        aCode.setText("4.5.25");
        update.setOnClickListener(new SettingAct$5(this));
        //黑名单
        findViewById(R.id.item_black_list).setOnClickListener(new SettingAct$6(this));
        //退出?
        findViewById(R.id.item_logout).setOnClickListener(new SettingAct$7(this));

        findViewById(R.id.item_notications).setOnClickListener(new SettingAct$8(this));

        findViewById(R.id.item_like_us_on_facebook).setOnClickListener(new SettingAct$9(this));


        findViewById(R.id.layout_normal).setOnClickListener(new SettingAct$10(this));

        // The rating row is shown only when the remote config value update_rating equals 1;
        // otherwise it is hidden and gets no listener.
        boolean showRate = ConfigHelper.getConfigInt("versionupdate", "update_rating", 0) == 1;
        if (showRate) {
            findViewById(R.id.item_rating).setOnClickListener(new SettingAct$11(this));
        } else {
            findViewById(R.id.item_rating).setVisibility(View.GONE);
        }
        CheckBox testSwitch = (CheckBox) findViewById(R.id.item_test_switch);
        View debugServerLayout = findViewById(R.id.debug_server);
        Spinner spinner = (Spinner) findViewById(R.id.server_spinner);
        // Debug-only controls: a feature switch bound to FeatureFlags.enabled and a server spinner
        // filled from UrlConfig.serverUrls.
        if (AppHelper.sDebugEnabled) {
            testSwitch.setVisibility(View.VISIBLE);
            testSwitch.setChecked(FeatureFlags.enabled);
            testSwitch.setOnCheckedChangeListener(new SettingSwitchListener(this));
            debugServerLayout.setVisibility(View.VISIBLE);
            ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, UrlConfig.serverUrls);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            // Preselects the spinner entry equal to the stored debug server URL, falling back to
            // the default URL. The loop does not stop at a match, so with duplicate entries the
            // last one wins, and the listener is attached only after the loop.
            String selectedServer = PrefsStore.getInstance(SettingAct.this).getString("debug_server_url", HostConfig.getDefaultServerUrl());
            for (int i = 0; i < UrlConfig.serverUrls.length; i++) {
                String iOption = UrlConfig.serverUrls[i];
                if (TextUtils.equals(iOption, selectedServer)) {
                    debugServerSelected = true;
                    spinner.setSelection(i);
                }
            }
            spinner.setOnItemSelectedListener(new DebugServerSelectListener(this));
        } else {
            testSwitch.setVisibility(View.GONE);
            debugServerLayout.setVisibility(View.GONE);
        }


        View invite = findViewById(R.id.item_invite);
        // The invite listener below is attached even when the row is hidden.
        if (TextUtils.isEmpty(inviteUrl)) {
            invite.setVisibility(View.GONE);
        } else {
            invite.setVisibility(View.VISIBLE);
        }

        invite.setOnClickListener(new SettingAct$14(this));

        socialAccountLayout = (LinearLayout) findViewById(R.id.layout_social_account);
        socialAccountLayout.setVisibility(View.VISIBLE);
        socialAccountLayout.setOnClickListener(new SettingAct$15(this));

        BaseImageView facebookImage = (BaseImageView) findViewById(R.id.img_sns_01);
        twitterImage = (BaseImageView) findViewById(R.id.img_sns_02);
        BaseImageView aolImage = (BaseImageView) findViewById(R.id.img_sns_03);
        socialNewBadge = (BaseImageView) findViewById(R.id.img_social_account_new);

        findViewById(R.id.item_clean_data).setOnClickListener(new SettingAct$16(this));

        View host = findViewById(R.id.item_host_check);
        // In the royal flavor the host-check row is hidden, but its listener is still set.
        if (CommonsSDK.isRoyalFlavor()) {
            host.setVisibility(View.GONE);
        }
        host.setOnClickListener(new SettingAct$17(this));

        fondItem = findViewById(R.id.item_fond);
        fondItem.setOnClickListener(new SettingAct$18(this));

        fondRedPoint = findViewById(R.id.fond_red_point);
        FgInfo fgInfo = FgInfo.getInstance();
        // The already-shown flag is keyed by user id, so each account has its own red-point state.
        boolean alreadyShown = PrefsStore.getInstance(AppState.application).getBoolean(
                "fond_red_point_show_" + AccountManager2.INSTANCE.getUserId(), false);
        // Without daily mode, the dot shows only if it was never shown for this user and fond_show
        // is 1. In daily mode it also needs no stored date, or a value for today at least one
        // greater than the stored last-show date.
        boolean show;
        if (!fgInfo.isDailyMode()) {
            show = !alreadyShown && ConfigHelper.getConfigInt("fond", "fond_show", 0) == 1;
        } else if (alreadyShown || ConfigHelper.getConfigInt("fond", "fond_show", 0) != 1) {
            show = false;
        } else {
            // 按天比较：比上次显示的日期晚至少一天才显示红点
            String today = LetterViewUtils.appendCalendarFields(Calendar.getInstance(), 1, new StringBuilder(), "", 6);
            PrefsStore prefs = PrefsStore.getInstance(AppState.application);
            String currentUserId = AccountManager2.INSTANCE.getUserId();
            String lastShowDate = prefs.getString("fond_red_point_show_date_" + currentUserId, "");
            show = false;
            if (!TextUtils.isEmpty(today)) {
                try {
                    int todayValue = Integer.valueOf(today);
                    if (TextUtils.isEmpty(lastShowDate)) {
                        show = true;
                    } else {
                        try {
                            // Example: a stored value of 20 and today's value of 21 give a
                            // difference of 1, so the dot shows; equal values give 0 and it stays
                            // hidden.
                            if (todayValue - Integer.valueOf(lastShowDate).intValue() >= 1) {
                                show = true;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        fondRedPoint.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

        findViewById(R.id.contest_contact).setOnClickListener(new SettingAct$19(this));

        // Fetches social bind info for a clone of the current account; SettingActResultCallback
        // receives this activity and true.
        SocialAccountManager.INSTANCE.fetchBindInfo(AccountManager2.INSTANCE.getCurrentAccount().clone(), new SettingActResultCallback(this, true));
        findViewById(R.id.item_privacy).setOnClickListener(new SettingAct$20(this));
        // Logs the feedback event once when the screen opens, with logs "1", page1 1 and empty
        // button fields; clicks go through reportFeedback instead, which sends logs "2" and the
        // button position.
        EventReporter reporter = EventReporter.createDefault("kewl_customer_feedback");
        String userId = AccountManager2.INSTANCE.getUserId();
        reporter.addParam("userid2", userId == null ? "" : userId);
        reporter.addParam("logs", "1");
        reporter.params.put("page1", Integer.valueOf(1));
        reporter.addParam("pagebutton1", "");
        reporter.addParam("pagebutton2", "");
        reporter.report();
    }

    /**
     * Levels handled by updateSafetyState; any other value, including 0, hides the safety image
     * and text.
     */
    public int SAFETY_RISKY = 1;
    public int SAFETY_UNSAFE = 2;

    public LMCommonImageView safetyImage;
    public TextView safetyDesc;

    /**
     * Applies the level from SocialAccountManager, shown in refreshSnsState. The icon is loaded
     * only when the image has shapeOptions, but text, color and visibility are set regardless.
     */
    public final void updateSafetyState(int level)
    {
        if (level == SAFETY_RISKY) {
            LMCommonImageView image = this.safetyImage;
            RoundedImageStyle provider = image.shapeOptions;
            if (provider != null) {
                image.loadImageWithRetry(provider.getBaseUrl(), "ic_account_risky.png", 0);
            }
            safetyDesc.setText(R.string.account_safe_risky);
            safetyDesc.setTextColor(Color.parseColor("#FBB800"));
            safetyImage.setVisibility(View.VISIBLE);
            safetyDesc.setVisibility(View.VISIBLE);
        }
        else if (level == SAFETY_UNSAFE) {
            LMCommonImageView image = this.safetyImage;
            RoundedImageStyle provider = image.shapeOptions;
            if (provider != null) {
                image.loadImageWithRetry(provider.getBaseUrl(), "ic_account_unsafe.png", 0);
            }
            safetyDesc.setText(R.string.account_safe_unsafe);
            safetyDesc.setTextColor(Color.parseColor("#F76260"));
            safetyImage.setVisibility(View.VISIBLE);
            safetyDesc.setVisibility(View.VISIBLE);
        }
        else {
            safetyImage.setVisibility(View.GONE);
            safetyDesc.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on each return to this screen, so bind state and safety level reflect changes made in
     * screens opened from here, and the like-us row is hidden again.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshSnsState();
        new ContentValues();
        findViewById(R.id.item_like_us_on_facebook).setVisibility(View.GONE);
    }

    /**
     * Sets the Twitter icon from the stored SNS accounts: status "1" means connected, and a later
     * Twitter entry overwrites an earlier one. A null list skips the icon and badge update, but
     * the safety state is still refreshed.
     */
    public final void refreshSnsState() {
        ArrayList<DBSnsAcPo> list = SnsAccountStore.getInstance().queryAll();
        if (list != null) {
            boolean haveBindedTwitter = false;
            for (int i = 0; i < list.size(); i++) {
                SnsAccountBO bo = ConfigHelper.parseSnsAccount(list.get(i));
                if (bo.snsName.equals(SocialConst.SnsName.Twitter.name)) {
                    if (bo.status.equals("1")) {
                        twitterImage.setImageResource(R.drawable.ic_sns_twitter_connected);
                        haveBindedTwitter = true;
                    } else {
                        twitterImage.setImageResource(R.drawable.ic_sns_twitter_disconnected);
                    }
                }
            }
            if (!haveBindedTwitter && !PrefsStore.getInstance(AppState.application).getBoolean("sns_bind_hint", false)) {
                socialNewBadge.setVisibility(View.INVISIBLE);
            } else {
                socialNewBadge.setVisibility(View.INVISIBLE);
            }
        }
        updateSafetyState(SocialAccountManager.INSTANCE.level);
    }

    /**
     * Logs feedback position 14 for the given activity, then hands the actual logout to
     * LogoutHelper.logoutFromSetting with argument 1.
     */
    public static void logout(SettingAct act) {
        LogoutJob.setPlatform(AccountManager2.INSTANCE.getCurrentAccount().loginType.code);
        PrefsStore.getInstance(AppState.getContext()).isNewUser();
        act.reportFeedback(14);
        LogoutJob.setPlatform(AccountManager2.INSTANCE.getCurrentAccount().loginType.code);
        PrefsStore.getInstance(AppState.getContext()).isNewUser();
        LogoutHelper.logoutFromSetting(act, 1);
    }

    /**
     * Sends kewl_customer_feedback with logs "2", page1 1 and pagebutton1 set to clkPos as an
     * Integer; a null user id becomes an empty string. Each handler passes its own position, e.g.
     * 8 for clear data and 11 for logout.
     */
    public final void reportFeedback(int clkPos) {
        EventReporter reporter = EventReporter.createDefault("kewl_customer_feedback");
        String userId = AccountManager2.INSTANCE.getUserId();
        reporter.addParam("userid2", userId == null ? "" : userId);
        reporter.addParam("logs", "2");
        reporter.params.put("page1", Integer.valueOf(1));
        reporter.params.put("pagebutton1", Integer.valueOf(clkPos));
        reporter.addParam("pagebutton2", "");
        reporter.report();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread; any non-null ReservedMarker hides the fond red dot,
     * and null is ignored.
     */
    public void onEventMainThread(ReservedMarker event) {
        if (event == null) {
            return;
        } else {
            if (fondRedPoint != null) {
                fondRedPoint.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the loading dialog and sends a CheckBindStatusRequest whose LogoutBindTipCallback
     * receives the activity and type; nothing happens while requestInProgress is true.
     */
    public static void requestData(SettingAct activity, int type) {
        if (!activity.requestInProgress) {
            activity.showLoadingDialog();
            CheckBindStatusRequest request = new CheckBindStatusRequest(new LogoutBindTipCallback(activity, type));
            HttpManager.getInstance().sendMessage(request);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Account page path joined to the configured host URL.
     */
    public static String getAccountUrl() {
        // CommonUtils2 adds its prefix to the account path in this empty builder; SettingAct$3 and
        // SettingAct$26 both open the resulting URL.
        StringBuilder sb = new StringBuilder();
        return CommonUtils2.appendPrefixAndString(sb, "/app/account/dist/account.html#/");
    }
}
