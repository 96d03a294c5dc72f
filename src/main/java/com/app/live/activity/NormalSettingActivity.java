/*
 * Shows the general settings screen as a set of on/off switches, each backed by a boolean field
 * that onCreate loads from PrefsStore or FollowTipManager and paints as a check_on or check_off
 * image. onClick routes each tap by view id. The follow-reminder and other-app switches flip at
 * once, call the server, and roll back on any result other than 1. The two PK switches change only
 * after the server returns 1, through sendSwitchRequest. The for-you, gift and say-hi switches
 * write prefs directly, while turning swipe or the floating window off first asks for confirmation
 * in a dialog.
 */
package com.app.live.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.EventReporter;
import de.greenrobot.event.EventBus;
import app.api.ResultCallback;
import ui.click.ClickDispatcher;
import app.util4.ConfigHelper;
import app.context.AppState;
import core.FloatWindowSupport;
import app.jsbridge.StatReporter;
import app.dialog3.MemoryDialog;
import app.follow.notify.FollowTipManager;
import app.pk2.PkInviteManageMessage;
import norlalio.PkLiveController;
import app.util2.PrefsStore;
import app.live.callback.SwipeLiveSettingCallback;
import app.global.PrefsWriter;
import app.push.config.UserSwitchConfigSync;

import com.app.common.http.HttpManager;
import com.app.live.uicommon.R;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.DialogUtils;
import com.app.view.BaseImageView;

/**
 * 常规设置页：滑动直播、关注提醒、PK 邀请、悬浮窗等各项开关。
 */
public class NormalSettingActivity extends BaseActivity implements View.OnClickListener {

    public BaseImageView floatWindowSwitch;
    public BaseImageView swipeSwitch;
    public View layoutRemind;
    public View lineRemind;
    public BaseImageView remindSwitch;
    public BaseImageView otherAppSwitch;
    public BaseImageView friendsSwitch;
    public BaseImageView challengeSwitch;
    public BaseImageView forYouSwitch;
    public LinearLayout floatWindowLayout;
    /**
     * Confirmation dialog for turning the floating window off; it is non-null only while a dialog
     * is open, because its dismiss and cancel listeners set it back to null.
     */
    public MemoryDialog floatWindowDialog;

    public boolean floatWindowEnabled;
    public boolean swipeEnabled;
    public boolean remindEnabled;
    /**
     * Works as a ready flag: true when no follow-reminder request is in flight. onClick sets it
     * false before sending and the posted result sets it back, so taps in between are dropped.
     */
    public boolean remindBusy = true;
    public boolean otherAppEnabled = false;
    /**
     * Same ready-flag role for the other-app switch request.
     */
    public boolean otherAppBusy = true;
    public boolean friendsEnabled = true;
    public boolean challengeEnabled = true;
    public boolean forYouEnabled = false;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Handler on the main looper; sendSwitchRequest posts server results through it before
     * touching fields and views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public BaseImageView closeGiftFraSwitch;
    public LinearLayout giftLayout;
    public boolean closeGiftFraEnabled = false;

    // “打招呼” banner 开关及其当前状态。
    public BaseImageView sayHiCloseSwitch;
    public boolean sayHiCloseEnabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_normal);

        // The back area's listener only finishes this activity.
        findViewById(R.id.left_area).setOnClickListener(new NormalSettingActivity$8(this));
        findViewById(R.id.title_text).setVisibility(View.GONE);
        TextView title_left = (TextView) findViewById(R.id.title_left);
        title_left.setText(R.string.normal_setting);
        title_left.setVisibility(View.VISIBLE);
        TextView title_right = (TextView) findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);

        floatWindowSwitch = (BaseImageView) findViewById(R.id.switch_float_window);
        floatWindowLayout = (LinearLayout) findViewById(R.id.floatingwindow_layout);
        // The floating window row is shown only when FloatWindowSupport reports availability; its
        // switch gets the click listener either way.
        if (FloatWindowSupport.isAvailable()) {
            floatWindowLayout.setVisibility(View.VISIBLE);
        }else {
            floatWindowLayout.setVisibility(View.GONE);
        }
        floatWindowSwitch.setOnClickListener(this);
        otherAppSwitch = (BaseImageView) findViewById(R.id.switch_other_app);
        otherAppSwitch.setOnClickListener(this);
        swipeSwitch = (BaseImageView) findViewById(R.id.switch_swipe);
        swipeSwitch.setOnClickListener(this);
        layoutRemind = findViewById(R.id.layout_remind);
        lineRemind = findViewById(R.id.line_remind);
        // The reminder row and its divider are always made visible here.
        layoutRemind.setVisibility(View.VISIBLE);
        lineRemind.setVisibility(View.VISIBLE);
        remindSwitch = (BaseImageView) findViewById(R.id.switch_remind);
        remindSwitch.setOnClickListener(this);
        friendsSwitch = (BaseImageView) findViewById(R.id.switch_friends);
        friendsSwitch.setOnClickListener(this);
        challengeSwitch = (BaseImageView) findViewById(R.id.switch_challenge);
        challengeSwitch.setOnClickListener(this);
        forYouSwitch = (BaseImageView) findViewById(R.id.switch_for_you);
        forYouSwitch.setOnClickListener(this);

        closeGiftFraSwitch = (BaseImageView) findViewById(R.id.switch_close_gift_fra);
        giftLayout = (LinearLayout) findViewById(R.id.layout_gift);
        closeGiftFraSwitch.setOnClickListener(this);

        sayHiCloseSwitch = (BaseImageView) findViewById(R.id.say_hi_close);
        sayHiCloseSwitch.setOnClickListener(new ClickDispatcher(this, 13));

        // 按配置 gift_sending / is_switch 决定是否显示礼物设置项。
        boolean showTeenGiftConfig = ConfigHelper.getInt(
                "gift_sending",
                "is_switch",
                1) == 1;
        // With 1 passed as the default argument, the row shows unless the config yields another
        // value, e.g. 0 hides it.
        if (showTeenGiftConfig) {
            giftLayout.setVisibility(View.VISIBLE);
        } else {
            giftLayout.setVisibility(View.GONE);
        }

        // Each switch's field is loaded before its image is painted, because the refresh helpers
        // read only the field.
        swipeEnabled = PrefsStore.getInstance(AppState.application)
                .isSwipeLive(AccountManager2.INSTANCE.getUserId());
        refreshSwipeSwitch();
        remindEnabled = FollowTipManager.getInstance().enabled;
        refreshRemindSwitch();
        // Read from the key userId + "swipe_live", with true when nothing is stored.
        otherAppEnabled = PrefsStore.getInstance(AppState.application)
                .getBoolean(AccountManager2.INSTANCE.getUserId() + "swipe_live", true);
        refreshOtherAppSwitch();
        // PK preferences are stored as ints; only 1 counts as on, so 0 or any other value shows
        // the switch off.
        friendsEnabled = PrefsStore.getInstance(AppState.application).getFriendsPk() == 1;
        if (friendsEnabled) {
            friendsSwitch.setImageResource(R.drawable.check_on);
        } else {
            friendsSwitch.setImageResource(R.drawable.check_off);
        }
        challengeEnabled = PrefsStore.getInstance(AppState.application).getChallengePk() == 1;
        if (challengeEnabled) {
            challengeSwitch.setImageResource(R.drawable.check_on);
        } else {
            challengeSwitch.setImageResource(R.drawable.check_off);
        }

        forYouEnabled = PrefsStore.getInstance(AppState.application).getBoolean(
                "auto_open_for_you", true);
        refreshForYouSwitch();
        // Defaults to true when nothing is stored.
        closeGiftFraEnabled = PrefsStore.getInstance(AppState.application).getBoolean("send_gift_close_fra",
                true);
        if (closeGiftFraEnabled) {
            closeGiftFraSwitch.setImageResource(R.drawable.check_on);
        } else {
            closeGiftFraSwitch.setImageResource(R.drawable.check_off);
        }

        sayHiCloseEnabled = PrefsStore.getInstance(AppState.application).isShowImSayHiBanner();
        if (sayHiCloseEnabled) {
            sayHiCloseSwitch.setImageResource(R.drawable.check_on);
        } else {
            sayHiCloseSwitch.setImageResource(R.drawable.check_off);
        }

        floatWindowEnabled = PrefsStore.getInstance(AppState.application)
                .isFloatingWindowSwitchOn(AccountManager2.INSTANCE.getUserId());
        refreshFloatWindowSwitch();
    }

    /**
     * Callers must set swipeEnabled first; this only mirrors the field into the image, as do the
     * other refresh helpers.
     */
    public final void refreshSwipeSwitch() {
        if (swipeEnabled) {
            swipeSwitch.setImageResource(R.drawable.check_on);
        } else {
            swipeSwitch.setImageResource(R.drawable.check_off);
        }
    }

    public final void refreshFloatWindowSwitch() {
        if (floatWindowEnabled) {
            floatWindowSwitch.setImageResource(R.drawable.check_on);
        } else {
            floatWindowSwitch.setImageResource(R.drawable.check_off);
        }
    }

    public final void refreshRemindSwitch() {
        if (remindEnabled) {
            remindSwitch.setImageResource(R.drawable.check_on);
        } else {
            remindSwitch.setImageResource(R.drawable.check_off);
        }
    }

    public final void refreshOtherAppSwitch() {
        if (otherAppEnabled) {
            otherAppSwitch.setImageResource(R.drawable.check_on);
        } else {
            otherAppSwitch.setImageResource(R.drawable.check_off);
        }
    }

    /**
     * Dispatches on the tapped view's id; an id matching none of the branches has no effect.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.switch_other_app) {
            String appTag = AppHelper.TAG;
            // Rapid repeat taps return before any state changes.
            if (CommonsSDK.isRapidClick()) {
                return;
            }
            // A request is still pending, so the tap is ignored instead of flipping the switch a
            // second time.
            if (!otherAppBusy) {
                return;
            }
            // Lock, flip and repaint before the request so the switch responds at once; the
            // callback undoes the flip if the server does not return 1.
            otherAppBusy = false;
            otherAppEnabled = !otherAppEnabled;
            refreshOtherAppSwitch();
            UserSwitchConfigSync.postRequest("usershareanchoroff", new ResultCallback() {
                @Override
                public void onResult(final int result, Object msg) {
                    // The result is posted through mainHandler before any field or view is
                    // touched.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Unlock first so the switch accepts taps again whatever the outcome.
                            otherAppBusy = true;
                            // Only 1 counts as success; the new value is then persisted and
                            // reported as 152802 for on or 152803 for off.
                            if (result == 1) {
                                PrefsStore.getInstance(AppState.application).setSwipeLive(AccountManager2.INSTANCE.getUserId(), otherAppEnabled);
                                if (otherAppEnabled) {
                                    StatReporter.reportActivity(152802);
                                } else {
                                    StatReporter.reportActivity(152803);
                                }
                            } else {
                                // Any other result reverts the early flip; e.g. a tap from on to
                                // off that fails shows on again.
                                otherAppEnabled = !otherAppEnabled;
                                refreshOtherAppSwitch();
                            }
                        }
                    });
                }
            });
        } else if (v.getId() == R.id.switch_remind) {
            String appTag = AppHelper.TAG;
            if (CommonsSDK.isRapidClick()) {
                return;
            }
            if (!remindBusy) {
                return;
            }
            // Same lock, flip and repaint as the other-app switch, settled by the posted callback.
            remindBusy = false;
            remindEnabled = !remindEnabled;
            refreshRemindSwitch();
            UserSwitchConfigSync.postRequest("userfollowtipsoff", new ResultCallback() {
                @Override
                public void onResult(final int result, Object msg) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            remindBusy = true;
                            // On success the event carries kid 1 for on or 2 for off, act 2, and
                            // an empty userid2 when no user id is set, then
                            // FollowTipManager.enabled is synced to the new state.
                            if (result == 1) {
                                EventReporter reporter = EventReporter.create("kewl_followed_switch");
                                String userId = AccountManager2.INSTANCE.getUserId();
                                reporter.put("userid2", userId == null ? "" : userId);
                                reporter.params.put("kid", Integer.valueOf(remindEnabled ? 1 : 2));
                                reporter.params.put("act", Integer.valueOf(2));
                                reporter.send();
                                FollowTipManager.getInstance().enabled = remindEnabled;
                            } else {
                                // Failure restores the previous field and image; FollowTipManager
                                // is left unchanged.
                                remindEnabled = !remindEnabled;
                                refreshRemindSwitch();
                            }
                        }
                    });
                }
            });
        } else if (v.getId() == R.id.switch_swipe) {
            String appTag = AppHelper.TAG;
            if (CommonsSDK.isRapidClick()) {
                return;
            }
            // Turning swipe off goes through a confirmation dialog with SwipeLiveSettingCallback;
            // turning it on is saved under "swipe_live" + userId and repainted immediately.
            if (swipeEnabled) {
                DialogUtils.showLiveConfirmDialog(NormalSettingActivity.this, new SwipeLiveSettingCallback(NormalSettingActivity.this)).show();
            } else {
                swipeEnabled = true;
                PrefsStore.getInstance(AppState.application).setBoolean("swipe_live" + AccountManager2.INSTANCE.getUserId(), swipeEnabled);
                refreshSwipeSwitch();
            }
        } else if (v.getId() == R.id.switch_friends) {
            // The current state is passed in; sendSwitchRequest flips it only after the server
            // accepts.
            sendSwitchRequest("friend", friendsEnabled);
        } else if (v.getId() == R.id.switch_challenge) {
            sendSwitchRequest("challenge", challengeEnabled);
        } else if (v.getId() == R.id.switch_for_you) {
            // Local-only setting: flip, write to prefs through PrefsWriter and repaint, with no
            // server call and no rollback path.
            forYouEnabled = !forYouEnabled;
            PrefsStore prefs = PrefsStore.getInstance(AppState.application);
            PrefsWriter.writeBoolean(prefs.editor, "auto_open_for_you", forYouEnabled, forYouEnabled, prefs, "auto_open_for_you");
            refreshForYouSwitch();
        } else if (v.getId() == R.id.switch_close_gift_fra) {
            closeGiftFraEnabled = !closeGiftFraEnabled;
            PrefsStore prefs = PrefsStore.getInstance(AppState.application);
            PrefsWriter.writeBoolean(prefs.editor, "send_gift_close_fra", closeGiftFraEnabled, closeGiftFraEnabled, prefs, "send_gift_close_fra");
            if (closeGiftFraEnabled) {
                closeGiftFraSwitch.setImageResource(R.drawable.check_on);
            } else {
                closeGiftFraSwitch.setImageResource(R.drawable.check_off);
            }
        } else if (v.getId() == R.id.say_hi_close) {
            // Besides saving under "show_im_say_hi_banner", this posts a string event on the
            // default EventBus so subscribers can react to the new banner state.
            sayHiCloseEnabled = !sayHiCloseEnabled;
            PrefsStore prefs = PrefsStore.getInstance(AppState.application);
            PrefsWriter.writeBoolean(prefs.editor, "show_im_say_hi_banner", sayHiCloseEnabled, sayHiCloseEnabled, prefs, "show_im_say_hi_banner");
            if (sayHiCloseEnabled) {
                sayHiCloseSwitch.setImageResource(R.drawable.check_on);
            } else {
                sayHiCloseSwitch.setImageResource(R.drawable.check_off);
            }
            EventBus.getDefault().post("say_hi_close_state_notify");
        } else if (v.getId() == R.id.switch_float_window) {
            // Turning the floating window off needs confirmation; turning it on in the else branch
            // is saved, repainted and reported as 1574 at once.
            if (floatWindowEnabled) {
                // A dialog already showing means this tap is ignored, so repeated taps do not
                // stack dialogs.
                if (floatWindowDialog != null && floatWindowDialog.isShowing()) {
                    return;
                }
                floatWindowDialog = null;
                floatWindowDialog = DialogUtils.showCommonConfirmDialog(this, R.string.setting_floating_window_dislog_des, new
                        DialogUtils.CommonConfirmListener(){

                            @Override
                            public void onConfirm() {
                                // Confirm saves false under "floating_window_switch" + userId,
                                // repaints, dismisses the dialog, releases PkLiveController and
                                // reports 1573.
                                floatWindowEnabled = false;
                                PrefsStore.getInstance(AppState.application).setBoolean("floating_window_switch" + AccountManager2.INSTANCE.getUserId(), floatWindowEnabled);
                                refreshFloatWindowSwitch();
                                // Dismissing fires the dismiss listener below, which clears
                                // floatWindowDialog.
                                floatWindowDialog.dismiss();
                                PkLiveController.getInstance().release();

                                StatReporter.reportActivity(1573);
                            }

                            @Override
                            public void onCancel() {
                                floatWindowDialog.dismiss();
                            }});
                // The listeners are attached after show(); both clear the field so the next tap
                // can build a fresh dialog.
                floatWindowDialog.show();
                floatWindowDialog.setOnDismissListener(new DialogInterface
                        .OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        floatWindowDialog = null;
                    }
                });
                floatWindowDialog.setOnCancelListener(new DialogInterface
                        .OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        floatWindowDialog = null;
                    }
                });
            } else {
                floatWindowEnabled = true;
                PrefsStore.getInstance(AppState.application).setBoolean("floating_window_switch" + AccountManager2.INSTANCE.getUserId(), floatWindowEnabled);
                refreshFloatWindowSwitch();
                StatReporter.reportActivity(1574);
            }
        }
    }

    /**
     * Besides repainting, this reports 152812 or 152813 on every call, so the first call from
     * onCreate reports as well.
     */
    public final void refreshForYouSwitch() {
        if (forYouEnabled) {
            forYouSwitch.setImageResource(R.drawable.check_on);
        } else {
            forYouSwitch.setImageResource(R.drawable.check_off);
        }
        if (forYouEnabled) {
            StatReporter.reportActivity(152812);
        } else {
            StatReporter.reportActivity(152813);
        }
    }

    /**
     * Builds a PkInviteManageMessage for the given type, "friend" or "challenge", whose fourth
     * argument is the inverse of enable, and sends it through HttpManager.
     */
    public final void sendSwitchRequest(final String type, final boolean enable) {
        PkInviteManageMessage message = new PkInviteManageMessage(true, type, "", !enable, new ResultCallback() {
            @Override
            public void onResult(final int result, Object msg) {
                // The response is posted to handler, so the flag flip, image change and prefs
                // write all happen on the main looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing changes unless result is 1, so a failed request leaves the
                        // switch and prefs as they were.
                        if (result == 1) {
                            if (type.equals("friend")) {
                                // Flips the field rather than reading enable; e.g. friendsEnabled
                                // true, tap, success gives false, check_off, report 1550 and a
                                // stored 0.
                                friendsEnabled = !friendsEnabled;
                                if (friendsEnabled) {
                                    StatReporter.reportActivity(1549);
                                } else {
                                    StatReporter.reportActivity(1550);
                                }
                                if (friendsEnabled) {
                                    friendsSwitch.setImageResource(R.drawable.check_on);
                                } else {
                                    friendsSwitch.setImageResource(R.drawable.check_off);
                                }
                                PrefsStore.getInstance(AppState.application).setFriendsPk(friendsEnabled ? 1 : 0);
                            } else if (type.equals("challenge")) {
                                challengeEnabled = !challengeEnabled;
                                if (challengeEnabled) {
                                    StatReporter.reportActivity(1551);
                                } else {
                                    StatReporter.reportActivity(1552);
                                }
                                if (challengeEnabled) {
                                    challengeSwitch.setImageResource(R.drawable.check_on);
                                } else {
                                    challengeSwitch.setImageResource(R.drawable.check_off);
                                }
                                // Stored as 1 or 0, matching how onCreate reads it back.
                                PrefsStore.getInstance(AppState.application).setChallengePk(challengeEnabled ? 1 : 0);
                            }
                        }
                    }
                });
            }
        });
        // The switch image stays as it was until the reply arrives and the posted runnable updates
        // it.
        HttpManager.getInstance().sendMessage(message);
    }
}
