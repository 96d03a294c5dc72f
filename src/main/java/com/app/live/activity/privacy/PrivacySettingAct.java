/*
 * Drives the privacy settings screen: onCreate reads stored switch states, wires a click handler
 * for each row and asks the server for the current settings. The message-off and stranger-letter
 * switches change local state and preferences at once, then send requests. The message-off and
 * record-screen switches share actionPending, so neither starts a request while the flag is set.
 * The online-time and invisible-status rows go through PrivacySettingPresenter, with a confirm
 * dialog while the feature is on. The say-hi row opens an inline level picker at VIP level 5 or
 * more; it and the sub row otherwise open PrivacyListAct for VIP holders or the VIP page.
 */
package com.app.live.activity.privacy;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config4.AppConfig;
import app.api.ResultCallback;
import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.adapter.SettingStarangerLevelAdapter;
import com.app.live.uicommon.R;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.live.immsgmodel.BaseContent;
import app.util4.ConfigHelper;
import generics.Callback2;
import sybetia.PrivacyIgnoreResultListener;
import sybetia.PrivacyLevelSelectListener;
import sybetia.PrivacyNoopResultListener;
import sybetia.PrivacySaveResultListener;
import sybetia.PrivacySettingResultListener;
import app.callback4.CancelResultCallback;
import app.notification.listener.ConverseMessageApi;
import app.global.PrefsWriter;
import app.privacy.PrivacySettingPresenter;
import user.privacy.InvisibleInfoRequest;
import app.resources.ResourceProvider;
import app.jsbridge.StatReporter;
import app.util2.PrefsStore;
import app.push.config.UserSwitchConfigSync;
import app.ui.toast.ToastUtils;
import app.params.ParamEncoder;
import app.live.userlist.IntRange2;
import app.live.userlist.StateFlag;
import app.pay.CommonUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PrivacySettingAct extends BaseActivity implements Callback2<IntRange2> {
    /**
     * Value sent when a presenter setting is changed without a dialog, and the value
     * applyPrivacyData treats as switched on.
     */
    public static final int DEFAULT_VALUE = 0;

    public PrivacySettingPresenter privacyPresenter;
    /**
     * True when PrefsStore holds 0 for the current user's message-off entry; toggleMessageOff
     * writes the inverse back.
     */
    public boolean messageOffEnabled;
    public boolean showTimeEnabled = true;
    public boolean invisibleEnabled = true;
    public boolean strangerLetterBlocked;
    public boolean recordScreenOn;
    /**
     * Claimed with compareAndSet by the message-off and record-screen switches, so a second tap
     * sends nothing while it is set; RecordScreenCallback clears it when its reply arrives.
     */
    public AtomicBoolean actionPending = new AtomicBoolean(false);
    public BaseImageView messageOffSwitch;
    public View sayHiItem;
    /**
     * Handed to levelAdapter as the same list object, so the picker shows whatever this list
     * holds.
     */
    public List<StateFlag> levelList = new ArrayList<>();
    public TextView strangerVipLevelText;
    public TextView strangerLevelText;
    public TextView strangerTitleText;
    public TextView strangerContentText;
    public LMCommonImageView vipArrowView;
    public RecyclerView levelRecycler;
    public SettingStarangerLevelAdapter levelAdapter;
    public int levelCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_privacy_setting);
        privacyPresenter = new PrivacySettingPresenter(this);

        // Initialize the "Allow notifi block user" toggle state
        strangerLetterBlocked = PrefsStore.getInstance(this).isNotifiBlockUser();

        messageOffEnabled = PrefsStore.getInstance(this)
                .getUserMessageOff(AccountManager2.INSTANCE.getUserId()) == 0;
        // Asks for the host off/on list for the current user; PrivacySettingResultListener
        // receives the reply along with this activity.
        ConverseMessageApi.requestHostOffOnList(AccountManager2.INSTANCE.getUserId(), new PrivacySettingResultListener(this));
        // Initialize UI - hide the left and right title buttons
        findViewById(R.id.title_left).setVisibility(View.GONE);
        TextView titleText = findViewById(R.id.title_text);
        titleText.setText(R.string.action_settings);
        titleText.setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.title_right)).setVisibility(View.GONE);
        // The left area, not the hidden title_left button, finishes the screen.
        findViewById(R.id.left_area).setOnClickListener(v -> finish());

        // Switch items
        onlineItem = findViewById(R.id.item_privacy_online);
        statusItem = findViewById(R.id.item_privacy_status);
        subItem = findViewById(R.id.item_privacy_sub);
        subItem.setVisibility(View.VISIBLE);

        // Switch controls
        onlineSwitch = findViewById(R.id.item_privacy_online_switch);
        statusSwitch = findViewById(R.id.item_privacy_status_switch);
        messageOffSwitch = findViewById(R.id.unfold_user_message_off);
        sayHiItem = findViewById(R.id.item_say_hi_sub);
        strangerVipLevelText = findViewById(R.id.tv_setting_stranger_vip_level);
        vipArrowView = findViewById(R.id.lm_stranger_vip_arrow);
        strangerVipBg = findViewById(R.id.lm_stranger_vip_bg);
        strangerLevelText = findViewById(R.id.tv_setting_stranger_level);
        strangerContentText = findViewById(R.id.tv_privacy_stranger_content);
        strangerTitleText = findViewById(R.id.tv_privacy_stranger_title);
        levelRecycler = findViewById(R.id.rv_setting_scele_level);
        // Five levels per row in the picker grid.
        levelRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        levelAdapter = new SettingStarangerLevelAdapter();
        levelRecycler.setAdapter(levelAdapter);
        levelAdapter.levels = levelList;
        // levelList is non-null here, so the adapter is told about item 0 with the list size as
        // payload, 0 on a fresh screen.
        if (levelList != null) {
            levelAdapter.notifyItemChanged(0, Integer.valueOf(levelList.size()));
        }
        levelAdapter.listener = new PrivacyLevelSelectListener(this);
        // Does nothing while message-off is disabled; otherwise the badge layout is refreshed
        // first and the VIP level picks the branch.
        sayHiItem.setOnClickListener(v -> {
            if (!messageOffEnabled) {
                return;
            }
            updateLevelLayout();
            boolean isVipStatu = getVipLevel() >= 5;
            // Level 5 or more toggles the picker. updateLevelLayout has just set the arrow to 90,
            // so it ends at 270 when the picker opens and stays at 90 when it closes.
            if (isVipStatu) {
                levelRecycler.setVisibility(
                        levelRecycler.getVisibility() == View.VISIBLE ?
                                View.GONE : View.VISIBLE
                );
                if (levelRecycler.getVisibility() == View.VISIBLE) {
                    vipArrowView.setRotation(270);
                } else {
                    vipArrowView.setRotation(90);
                }
            } else {
                // Below level 5 the row behaves like the sub row, but the VIP page gets the
                // "&tab=vip5_14" suffix instead of "&tab=vip10_14".
                AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount();
                // An account for which isNotVipBlack is false only gets the reseller tip toast,
                // and nothing opens.
                if(!accountInfo.isNotVipBlack()) {
                    ToastUtils.showResource(PrivacySettingAct.this, R.string.vip_reseller_tip, Toast.LENGTH_SHORT);
                    return;
                }
                if(hasVipPrivilege(PrivacySettingAct.this)){
                    PrivacyListAct.start(PrivacySettingAct.this);
                }else if (accountInfo.vipLevelInfo != null) {
                    String url = ParamEncoder.appendSource(accountInfo.vipLevelInfo.vipPageUrl, 2008);
                    url = CommonUtils2.concatTwoStrings(url, "&tab=vip5_14");
                    ActivityAct.launchWithTitleBar(PrivacySettingAct.this, url, true);
                }

            }
        });
        // Draws the badge or the level text once before any click, using the VIP level at creation
        // time.
        updateLevelLayout();
        updateSwitchImage(messageOffSwitch, messageOffEnabled);
        // The switch, its image and the stored pref flip at once regardless of the pending flag.
        // The "user_message_off" request is sent only if actionPending was clear, and
        // PrivacySaveResultListener gets the reply.
        messageOffSwitch.setOnClickListener(v -> {
            toggleMessageOff(PrivacySettingAct.this);
            if (actionPending.compareAndSet(false, true)) {
                showLoadingDialog();
                UserSwitchConfigSync.postRequest("user_message_off", new PrivacySaveResultListener(this));
            }
        });
        strangerLetterSwitch = findViewById(R.id.stranger_letter_switch);
        updateSwitchImage(strangerLetterSwitch, strangerLetterBlocked);
        // Flips the blocked state, saves it under "notifi_block_user" and redraws. It then tells
        // the server with scene 4: blocking calls setUserMessageOn, while unblocking calls
        // setUserMessageOff with zeros for its extra arguments.
        strangerLetterSwitch.setOnClickListener(v -> {
            strangerLetterBlocked = !strangerLetterBlocked;
            ContentValues contentValues = new ContentValues();
            int state = strangerLetterBlocked ? 1 : 2;
            int scene = 4;
            contentValues.put("kid", state);
            contentValues.put("source", scene);
            PrefsStore prefsStore = PrefsStore.getInstance(PrivacySettingAct.this);
            boolean blocked = strangerLetterBlocked;
            PrefsWriter.putBoolean(prefsStore.editor, "notifi_block_user", blocked, blocked, prefsStore, "notifi_block_user");
            updateSwitchImage(strangerLetterSwitch, strangerLetterBlocked);
            if (strangerLetterBlocked) {
                ConverseMessageApi.setUserMessageOn(AccountManager2.INSTANCE.getUserId(), scene, null, new PrivacyNoopResultListener(this));
            } else {
                ConverseMessageApi.setUserMessageOff(AccountManager2.INSTANCE.getUserId(), scene, null, 0, 0, new PrivacyIgnoreResultListener(this));
            }
        });
        // With time display on, the change waits for the confirm dialog and timeDialogCallback.
        // With it off, type 1 "unShowTime" is sent at once as DEFAULT_VALUE; each path reports its
        // own number to StatReporter.
        onlineItem.setOnClickListener(v -> {
            if (showTimeEnabled) {
                StatReporter.reportActivity(1409);
                privacyPresenter.showConfirmDialog(
                    ResourceProvider.getInstance().getString(R.string.privacy_time_dialog_title),
                    ResourceProvider.getInstance().getString(R.string.privacy_time_dialog_content),
                    timeDialogCallback
                );
            } else {
                StatReporter.reportActivity(1408);
                privacyPresenter.requestSettings(1, "unShowTime", DEFAULT_VALUE);
            }
        });
        // Same pattern as the online row, for type 2 "invisible", confirmed through
        // statusDialogCallback.
        statusItem.setOnClickListener(v -> {
            if (invisibleEnabled) {
                StatReporter.reportActivity(1413);
                privacyPresenter.showConfirmDialog(
                    ResourceProvider.getInstance().getString(R.string.privacy_statu_dialog_title),
                    ResourceProvider.getInstance().getString(R.string.privacy_statu_dialog_content),
                    statusDialogCallback
                );
            } else {
                StatReporter.reportActivity(1412);
                privacyPresenter.requestSettings(2, "invisible", DEFAULT_VALUE);
            }
        });
        // Routes by VIP privilege only, not by level. Privileged users open PrivacyListAct and
        // others with vipLevelInfo open the VIP page; without vipLevelInfo nothing opens.
        subItem.setOnClickListener(v -> {
            StatReporter.reportActivity(1416);
            AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount();
            if(!accountInfo.isNotVipBlack()) {
                ToastUtils.showResource(PrivacySettingAct.this, R.string.vip_reseller_tip, Toast.LENGTH_SHORT);
                return;
            }
            if(hasVipPrivilege(PrivacySettingAct.this)){
                PrivacyListAct.start(PrivacySettingAct.this);
            }else if (accountInfo.vipLevelInfo != null) {
                String url = ParamEncoder.appendSource(accountInfo.vipLevelInfo.vipPageUrl, 2008);
                url = CommonUtils2.concatTwoStrings(url, "&tab=vip10_14");
                ActivityAct.launchWithTitleBar(PrivacySettingAct.this, url, true);
            }
        });

        recordScreenItem = findViewById(R.id.item_record_screen_setting);
        // The row is made visible only when the "disable_recording" config's "open" entry is 1;
        // with the default 0 it keeps its layout visibility.
        if (ConfigHelper.getInt("disable_recording", "open", 0) == 1) {
            recordScreenItem.setVisibility(View.VISIBLE);
        }
        recordScreenSwitch = findViewById(R.id.item_record_screen_setting_switch);
        // recordScreenOn holds AppConfig.isRecordScreenOff as is, and check_on is drawn when it is
        // true; RecordScreenCallback writes the flipped value back through setRecordScreenOff.
        recordScreenOn = AppConfig.getInstance().isRecordScreenOff();
        if (!recordScreenOn) {
            recordScreenSwitch.setImageResource(R.drawable.check_off);
        } else {
            recordScreenSwitch.setImageResource(R.drawable.check_on);
        }
        recordScreenSwitch.setOnClickListener(new PrivacySettingAct$7(this));
        // Request the current privacy settings
        ((PrivacySettingAct) privacyPresenter.view).showLoadingDialog();
        HttpManager.getInstance().sendMessage(new InvisibleInfoRequest(new CancelResultCallback(privacyPresenter.requestManager, privacyPresenter)));
    }

    /**
     * Reply from the online-time confirm dialog. Code 1 means confirmed and sends type 1 with 1
     * while time display is on, 0 otherwise; any other code shows the cancel toast.
     */
    public ResultCallback timeDialogCallback = new ResultCallback() {
        @Override
        public void onResult(int retCode, Object data) {
            if (retCode == 1) {
                StatReporter.reportActivity(1410);
                privacyPresenter.requestSettings(1, "unShowTime", showTimeEnabled ? 1 : 0);
            } else {
                StatReporter.reportActivity(1411);
                privacyPresenter.showToast(ResourceProvider.getInstance().getString(R.string.privacy_toast_cancel));
            }
        }
    };

    /**
     * Same handling for the invisible-status dialog, sending type 2 with 1 while invisible is on.
     */
    public ResultCallback statusDialogCallback = new ResultCallback() {
        @Override
        public void onResult(int retCode, Object data) {
            if (retCode == 1) {
                StatReporter.reportActivity(1414);
                privacyPresenter.requestSettings(2, "invisible", invisibleEnabled ? 1 : 0);
            } else {
                StatReporter.reportActivity(1415);
                privacyPresenter.showToast(ResourceProvider.getInstance().getString(R.string.privacy_toast_cancel));
            }
        }
    };

    /**
     * True for vipFlag 1, vipType 2 or vipLevel 10 and up. For example, vipFlag 0, vipType 1 and
     * level 9 gives false, while level 10 gives true.
     */
    public static boolean hasVipPrivilege(PrivacySettingAct act){
        BaseContent.VipLevelInfo vipLevelInfo = AccountManager2.INSTANCE.getCurrentAccount().vipLevelInfo;
        return AccountManager2.INSTANCE.getCurrentAccount().vipFlag == 1
                || (vipLevelInfo != null && (vipLevelInfo.vipType == 2
                || vipLevelInfo.vipLevel >= 10));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PrivacySettingPresenter presenter = privacyPresenter;
        if (presenter != null) {
            // Dropping every queued message and nulling the handler keeps posted presenter work
            // from running after the screen is gone. The null checks cover a presenter never built
            // and a handler already cleared.
            Handler handler = presenter.mainHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                presenter.mainHandler = null;
            }
        }
    }

    public void applyPrivacyData(int type, Object data) {
        // Presenter type 1: showTime, type 2: invisible; only the switch states are set
        IntRange2 userData = (IntRange2) data;
        if(userData != null) {
            // end carries show-time and start carries invisible, and each checkbox is checked when
            // its value equals DEFAULT_VALUE. So end 0 and start 1 check the first switch and
            // uncheck the second; null data changes nothing.
            int showTime = userData.end;
            int invisible = userData.start;
            privacyPresenter.updateCheckbox(1, showTime == DEFAULT_VALUE);
            privacyPresenter.updateCheckbox(2, invisible == DEFAULT_VALUE);
        }

    }

    /**
     * Draws check_on or check_off. For the message-off switch it also closes the level picker and
     * colors the three stranger texts with the on or off color.
     */
    public final void updateSwitchImage(BaseImageView view, boolean enabled) {
        if (enabled) {
            view.setImageResource(R.drawable.check_on);
        } else {
            view.setImageResource(R.drawable.check_off);
        }
        if (view.getId() == R.id.unfold_user_message_off) {
            levelRecycler.setVisibility(View.GONE);
            int color = enabled ? ResourceProvider.getInstance().getColor(R.color.setting_letter_switch_color) : ResourceProvider.getInstance().getColor(R.color.setting_letter_off_switch_color);
            TextView[] views = {strangerLevelText, strangerTitleText, strangerContentText};
            for (TextView textView : views) {
                // A null text view ends the loop, so the views after it keep their old color.
                if (textView == null) {
                    return;
                }
                textView.setTextColor(color);
            }
        }
    }

    /**
     * Flips, redraws and persists the message-off state. The pref stores 0 for enabled and 1 for
     * disabled, the same encoding onCreate reads.
     */
    public static void toggleMessageOff(PrivacySettingAct act) {
        act.messageOffEnabled = !act.messageOffEnabled;
        act.updateSwitchImage(act.messageOffSwitch, act.messageOffEnabled);
        PrefsStore.getInstance(act).setUserMessageOff(AccountManager2.INSTANCE.getUserId(), act.messageOffEnabled ? 0 : 1);
    }

    /**
     * Sends level to the server with a fixed 9 and an empty string: false builds a
     * SetUserMessageOffRequest and true a SetUserMessageOnRequest. Both replies are ignored, so no
     * local state changes here, and strangerLetter must be non-null because it is unboxed.
     */
    public void updateLetterSetting(Boolean strangerLetter, int level) {
        if (!strangerLetter) {
            ConverseMessageApi.SetUserMessageOffRequest offRequest = new ConverseMessageApi.SetUserMessageOffRequest(
                    AccountManager2.INSTANCE.getUserId(),
                    9,
                    "",
                    0,
                    level,
                    0,
                    new ResultCallback() {
                        @Override
                        public void onResult(int code, Object data) {
                        }
                    }
            );
            HttpManager.getInstance().sendMessage(offRequest);
        } else {
            ConverseMessageApi.SetUserMessageOnRequest onRequest = new ConverseMessageApi.SetUserMessageOnRequest(
                    AccountManager2.INSTANCE.getUserId(),
                    9,
                    "",
                    level,
                    new ResultCallback() {
                        @Override
                        public void onResult(int code, Object data) {
                        }
                    }
            );
            HttpManager.getInstance().sendMessage(onRequest);
        }
    }

    public BaseImageView strangerLetterSwitch;
    public View strangerVipBg;
    public LinearLayout recordScreenItem;
    public BaseImageView recordScreenSwitch;
    public LinearLayout subItem;
    public LinearLayout onlineItem;
    public LinearLayout statusItem;
    public BaseImageView onlineSwitch;
    public BaseImageView statusSwitch;

    public final void updateLevelLayout() {
        // Level 5+ shows the level picker, lower levels show the 5+ badge
        boolean isVipStatu = getVipLevel() >= 5;
        if (isVipStatu) {
            strangerVipBg.setVisibility(View.GONE);
            vipArrowView.setRotation(90);
            strangerLevelText.setVisibility(View.VISIBLE);
        } else {
            // Below level 5 the arrow's current rotation is negated on each call, so 90 becomes
            // -90 and back again.
            float rotation = vipArrowView.getRotation();
            vipArrowView.setRotation(-rotation);
            strangerVipLevelText.setText("5+");
            strangerVipBg.setVisibility(View.VISIBLE);
            strangerLevelText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 when the account has no vipLevelInfo, which keeps it below the level-5 picker
     * threshold.
     */
    public final int getVipLevel() {
        return AccountManager2.INSTANCE.getCurrentAccount().vipLevelInfo != null ?
                AccountManager2.INSTANCE.getCurrentAccount().vipLevelInfo.vipLevel : 0;
    }
}
