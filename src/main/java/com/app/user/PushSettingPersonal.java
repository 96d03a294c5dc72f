/*
 * Debug activity that shows device, build and account details, binds switches to stored flags, and
 * offers message test tools. onCreate fills the info texts and reads each switch's stored value
 * before attaching its listener. It also hides the debug rows when DebugConfig.DEBUG is false and
 * fills the area spinner through AreaAdapter. The activity handles clicks for the copy, send,
 * receive, country code, ad and fake-message buttons, plus checked changes on five switches; other
 * widgets use separate listener classes. uiHandler turns message codes into counter updates on the
 * main thread, and onDestroy clears the two ChatNotifyRules flags that the send and receive
 * buttons set.
 */
package com.app.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.SwitchCompat;

import com.app.cdumper.CDumper;
import com.app.common.http.HttpManager;
import com.app.letter.data.MessageTableNames;
import com.app.letter.message.rong.LetterTxtMsgContent;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.shortvideo.presenter.BaseUploader;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.im.imlogic.LVIMSDK;

import app.user.callbacks.PushPollTask;
import app.user.callbacks.PictureResultCallback;
import app.user.callbacks.BatchCallSwitchListener;
import app.user.callbacks.PrintErrorSwitchListener;
import app.user.callbacks.LeakCanarySwitchListener;
import app.user.callbacks.RongYunReportSwitchListener;
import app.user.callbacks.WebSocketNoAckSwitchListener;
import app.user.callbacks.UiHelper;
import app.user.callbacks.DebugSwitchListener;
import app.user.callbacks.PrivateSwitchListener;
import app.user.callbacks.GroupSwitchListener;
import app.user.callbacks.PushSettingSwitchListener;
import app.user.callbacks.PushSwitchListener;
import app.user.callbacks.NetworkEnvSwitchListener;
import app.user.callbacks.SensorDebugSwitchListener;
import app.user.callbacks.HttpsCaptureSwitchListener;
import app.user.callbacks.LiveDebugSwitchListener;
import app.user.callbacks.DebugLiveSwitchListener;
import app.user.callbacks.BcastSpinnerListener;
import app.user.callbacks.PushSettingSpinnerListener;
import app.user.callbacks.LetterSendTask;

import config.DebugConfig;
import app.report.ChannelUtil;
import app.letter.chat.ChatNotifyRules;
import app.config4.AppConfig;
import app.context.AppState;
import app.global.CountryCodes;
import tv.danmaku.ijk.media.player.CpuInfo;
import im.messaging.IMReporter;
import core.app.stats.settings.InfocSettings;
import app.network.NetworkHttp2Config;
import app.push3.PushClient;
import app.util4.ConfigHelper;
import app.live.callback.CampaignAdMessageRequest;
import app.resources.ResourceProvider;
import app.util2.PrefsStore;
import app.pay.StringHelper;
import text.TextHelper;
import app.logging.ThreadPools;
import app.ui.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Debug settings screen. Every switch here writes its own preference or static flag as it toggles.
 * Widgets for debug-only features are hidden, not removed, when DebugConfig.DEBUG is false, so
 * their listeners stay attached.
 */
public class PushSettingPersonal extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Its label reads "stop" while ChatNotifyRules.msgFilterEnabled is true and "send" otherwise;
     * onCreate and the send click both refresh it.
     */
    public TextView sendBtn;
    public TextView receiveTv;
    public EditText receiveUidEt;
    public EditText countryCodeEt;
    public TextView sendNumTv;
    public TextView receiveNumTv;
    public TextView finalAreaTv;
    public Spinner areaSpinner, bcastSpinner, lanSpinner;//国家地区选择
    public TextView uidTv;//专用来显示自己的Uid
    public TextView xdTv;
    public TextView apkInfoTv;//显示apk信息
    /**
     * onCreate appends SERVICE_TENCENT.num to the text this view already has from the layout.
     */
    public TextView vidServiceTv = null;

    public AreaAdapter areaAdapter;
    public List<AreaEntry> areaList;
    /**
     * Holds the last code entered through send_country_code_tv, upper-cased, whether or not it
     * matches a spinner entry.
     */
    public String countryCode;
    public SwitchCompat networkRequestCountSwitch;
    public SwitchCompat infocSwitch;
    public View infocSwitchRl;
    public SwitchCompat networkEnvSwitch;
    public AreaEntry selectedArea;

    /**
     * One row of the area spinner. AreaAdapter.selectCountryCode sets selected to true only for
     * entries whose areaCode equals the given code and clears it on all others.
     */
    public static class AreaEntry {
        public String areaName;
        public String areaCode;
        public boolean selected;

        public AreaEntry(String areaName, String areaCode, boolean selected) {
            this.areaName = areaName;
            this.areaCode = areaCode;
            this.selected = selected;
        }
    }

    public SwitchCompat gameLiveSwitch, videoInfoDebugSwitch, breakpadSwitch;
    /**
     * testUids, testNames and testIndexes are parallel arrays of ten, and the receive button pairs
     * them by index i.
     */
    public final static String[] testUids = {"99901","99902","99903","99904","99905",
                                        "99906","99907","99908","99909","99910"};

    public final static String[] testNames = {"test_001","test_002","test_003","test_004","test_005",
            "test_006","test_007","test_008","test_009","test_010"};
    /**
     * The fake-message paths index this array with i%8, so only the first eight values, 11 to 18,
     * appear there, for example as 11,12,...,18,11,... for nine or more users.
     */
    public final static int[] testIndexes = {11,12,13,14,15,16,17,18,19,20};
    public EditText userNumEt, unfollowUserNumEt, adCampaignEt;
    public TextView sendFollowNumTv, sendUnfollowNumTv, sendUnfollowFollowNumTv;
    /**
     * uiHandler shows each of the last four counters before incrementing it, so the first update
     * displays 0.
     */
    public int sendCount = 0, receiveCount = 0, sendFollowCount = 0, sendUnfollowCount = 0, sendUnfollowFollowCount = 0;


    /**
     * Each switch has setChecked called before its listener is attached, so the stored starting
     * value does not fire the listener and write the same value back.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test_switch);

        TextView tv = (TextView) findViewById(R.id.cpu_info_tv);
        String txt;
        // The ABI list is cached in AppHelper.cpuAbis. On the first visit it is joined with
        // commas, so ["arm64-v8a","armeabi-v7a"] becomes "arm64-v8a,armeabi-v7a".
        if (!TextUtils.isEmpty(AppHelper.cpuAbis)) {
            txt = AppHelper.cpuAbis;
        } else {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (String cpu : Build.SUPPORTED_ABIS) {
                sb.append(cpu);
                // The comma is skipped after the last element, so there is no trailing separator;
                // an empty array gives "" and the cache stays empty, so the join runs again next
                // time.
                if ( i!= Build.SUPPORTED_ABIS.length - 1) {
                    sb.append(",");
                }
                i++;
            }
            txt = sb.toString();
            AppHelper.cpuAbis = txt;
        }
        tv.setText(txt);

        View apkMoreBtn = findViewById(R.id.apk_info_more);
        findViewById(R.id.gc_btn).setOnClickListener(new PushSettingPersonal$1(this));
        apkMoreBtn.setOnClickListener(new PushSettingPersonal$2(this));
        apkInfoTv = (TextView) findViewById(R.id.apk_info_tv);
        tv = apkInfoTv;
        txt = "installer : ";
        String installer;
        // The installer package name is cached in AppHelper.installer. A null result, which
        // PackageManager returns for apps it has no installer for, shows as an empty string and
        // leaves the cache empty.
        if (!TextUtils.isEmpty(AppHelper.installer)) {
            installer = AppHelper.installer;
        } else {
            try {
                PackageManager mPm = AppState.application.getPackageManager();
                AppHelper.installer = mPm.getInstallerPackageName(CommonsSDK.getPackageName2());
            } catch (Exception e) {
                e.printStackTrace();
            }
            installer = TextUtils.isEmpty(AppHelper.installer)? "" : AppHelper.installer;
        }
        txt += installer;
        // CpuInfo.archBit and CpuInfo.cpuFamily are cached statics; a value of 0 or less is
        // treated as not yet read and is fetched from CDumper, then stored.
        int bit = CpuInfo.archBit;
        if (bit <= 0) {
            bit = CDumper.getRuntimeArchBit();
            CpuInfo.archBit = bit;
        }
        txt += "\narch_bit : " + bit;
        bit = CpuInfo.cpuFamily;
        if (bit <= 0) {
            bit = CDumper.getCpuFamilyID();
            CpuInfo.cpuFamily = bit;
        }
        // The family text starts as the number itself, and codes 0 to 7 are replaced by names; for
        // example 4 shows "ARM64" and 9 stays "9".
        String family = StringHelper.concatIntString(bit, "");
        switch (bit) {
            case 0:
                family = "UNKNOWN";
                break;
            case 1:
                family = "ARM";
                break;
            case 2:
                family = "X86";
                break;
            case 3:
                family = "MIPS";
                break;
            case 4:
                family = "ARM64";
                break;
            case 5:
                family = "X86_64";
                break;
            case 6:
                family = "MIPS64";
                break;
            case 7:
                family = "MAX";
                break;
            default:
                break;
        }
        txt += "\ncpu_family : " + family;
        txt += "\nchannel : "+ ChannelUtil.getChannel();
        tv.setText(txt);

        //batch_call
        SwitchCompat sc = (SwitchCompat)findViewById(R.id.btn_batch);
        // batch_call defaults to on when the preference has never been written.
        boolean v = PrefsStore.getInstance(AppState.application).getBoolean("batch_call", true);
        sc.setChecked(v);
        sc.setOnCheckedChangeListener(new BatchCallSwitchListener(this));

        // The error-print switch always starts unchecked because no stored value is read for it.
        sc = (SwitchCompat)findViewById(R.id.err_print_switch);
        sc.setChecked(false);
        sc.setOnCheckedChangeListener(new PrintErrorSwitchListener(this));

        findViewById(R.id.layout_pre_publish);

        sc = (SwitchCompat)findViewById(R.id.switch_leak_canary);
        v = PrefsStore.getInstance(AppState.application).getBoolean("leak_canary_switch", false);
        sc.setChecked(v);
        sc.setOnCheckedChangeListener(new LeakCanarySwitchListener(this));

        networkRequestCountSwitch = (SwitchCompat) findViewById(R.id.network_request_count);
        infocSwitchRl = findViewById(R.id.infoc_switch_rl);
        // Only the visibility depends on the DEBUG flag; the switch fields are still bound below,
        // so their listeners are attached in release builds too.
        if (DebugConfig.DEBUG) {
            infocSwitchRl.setVisibility(View.VISIBLE);
        } else {
            infocSwitchRl.setVisibility(View.GONE);
        }
        // The visitor password row is hidden but still gets its text and click listener.
        tv = (TextView) findViewById(R.id.txt_visitor_password);
        tv.setVisibility(View.GONE);
        tv.setText(SessionManager.instance.getVisitorPwd());
        tv.setOnClickListener(new PushSettingPersonal$7(this));

        sc = (SwitchCompat)findViewById(R.id.switch_rongyun_report);
        v = PrefsStore.getInstance(AppState.application).isRongyunMsgReport();
        sc.setChecked(v);
        sc.setOnCheckedChangeListener(new RongYunReportSwitchListener(this));

        sc = (SwitchCompat)findViewById(R.id.switch_websocket_no_ack);
        v = PrefsStore.getInstance(AppState.application).getBoolean("web_socket_push_no_ack", false);
        sc.setChecked(v);
        sc.setOnCheckedChangeListener(new WebSocketNoAckSwitchListener(this));

        sc = (SwitchCompat)findViewById(R.id.switch_liveim_test_mode);
        // Each IM switch reads its state from LVIMSDK's shared instance; requireNonNull first
        // throws if IMReporter.getInstance() returns null.
        Objects.requireNonNull(IMReporter.getInstance());
        v = LVIMSDK.sharedInstance().isDebugMode();
        sc.setChecked(v);
        sc.setOnCheckedChangeListener(new DebugSwitchListener(this));

        sc = (SwitchCompat)findViewById(R.id.switch_liveim_private);
        Objects.requireNonNull(IMReporter.getInstance());
        v = LVIMSDK.sharedInstance().isPrivateEnabled();
        sc.setChecked(v);
        sc.setOnCheckedChangeListener(new PrivateSwitchListener(this));

        sc = (SwitchCompat)findViewById(R.id.switch_liveim_group);
        Objects.requireNonNull(IMReporter.getInstance());
        v = LVIMSDK.sharedInstance().isGroupEnabled();
        sc.setChecked(v);
        sc.setOnCheckedChangeListener(new GroupSwitchListener(this));

        // This switch shows the static IMReporter.initialized, read after getInstance has been
        // called.
        sc = (SwitchCompat)findViewById(R.id.switch_liveim_http);
        IMReporter.getInstance();
        v = IMReporter.initialized;
        sc.setChecked(v);
        sc.setOnCheckedChangeListener(new PushSettingSwitchListener(this));

        sc = (SwitchCompat)findViewById(R.id.export_big_size_image);
        v = PrefsStore.getInstance(AppState.application).getBoolean("export_big_size_image", false);
        sc.setChecked(v);
        sc.setOnCheckedChangeListener(new PushSwitchListener(this));

        // The switch is hidden in release, but its value is still loaded from network_env, which
        // defaults to true, and its listener is still attached.
        networkEnvSwitch = (SwitchCompat)findViewById(R.id.network_env_switch);
        if (DebugConfig.DEBUG) {
            networkEnvSwitch.setVisibility(View.VISIBLE);
        } else {
            networkEnvSwitch.setVisibility(View.GONE);
        }
        v = PrefsStore.getInstance(AppState.application).getBoolean("network_env", true);
        networkEnvSwitch.setChecked(v);
        networkEnvSwitch.setOnCheckedChangeListener(new NetworkEnvSwitchListener(this));


        sc = (SwitchCompat)findViewById(R.id.sensor_switch);
        v = PrefsStore.getInstance(AppState.application).getBoolean("sensor_debug_switch", true);
        sc.setChecked(v);
        sc.setOnCheckedChangeListener(new SensorDebugSwitchListener(this));

        // HTTPS capture state comes from NetworkHttp2Config and not from PrefsStore.
        sc = (SwitchCompat)findViewById(R.id.package_capture_switch);
        sc.setChecked(NetworkHttp2Config.isHttpsPackCaptureEnabled());
        sc.setOnCheckedChangeListener(new HttpsCaptureSwitchListener(this));

        // The infoc and request-count switches use the activity itself as their listener, so their
        // writes happen in onCheckedChanged.
        infocSwitch = (SwitchCompat) findViewById(R.id.infoc_switch);
        infocSwitch.setChecked(InfocSettings.enabled);
        infocSwitch.setOnCheckedChangeListener(this);
        // This reads "Test_Count_close" straight from the request-count store. onCheckedChanged
        // writes it back through AppHelper.saveBoolSetting.
        networkRequestCountSwitch.setChecked(PrefsStore.getInstance(AppState.application).getBoolean("Test_Count_close", false));
        networkRequestCountSwitch.setOnCheckedChangeListener(this);

        // The area spinner is the view with the id notifi_switch.
        areaSpinner = (Spinner) findViewById(R.id.notifi_switch);
        uidTv = (TextView) findViewById(R.id.uidTv);
        findViewById(R.id.copyTv).setOnClickListener(this);

        xdTv = (TextView) findViewById(R.id.xd_tv);
        findViewById(R.id.copy_xd_tv).setOnClickListener(this);
        findViewById(R.id.copy_push_info_tv).setOnClickListener(this);

        countryCodeEt = (EditText)findViewById(R.id.country_code_et);
        // The field starts with the current ISO code; it changes the code only when
        // send_country_code_tv is clicked.
        countryCodeEt.setText(CountryCodes.getIsoCode() + "");
        TextView countryCodeTv = (TextView) findViewById(R.id.send_country_code_tv);
        countryCodeTv.setOnClickListener(this);

        View sendContainer = findViewById(R.id.sendContainer);
        View receiveContainer = findViewById(R.id.receiveContainer);
        if (DebugConfig.DEBUG) {
            sendContainer.setVisibility(View.VISIBLE);
            receiveContainer.setVisibility(View.VISIBLE);
        } else {
            sendContainer.setVisibility(View.GONE);
            receiveContainer.setVisibility(View.GONE);
        }
        // The label is derived from the shared static flag, so the button shows "stop" whenever a
        // send run is flagged on.
        sendBtn = (TextView) findViewById(R.id.send);
        if (sendBtn != null)
            sendBtn.setText(ChatNotifyRules.msgFilterEnabled ? "stop" : "send");
        sendBtn.setOnClickListener(this);
        receiveUidEt = (EditText) findViewById(R.id.receiveUid);
        sendNumTv = (TextView) findViewById(R.id.sendNum);
        receiveTv = (TextView) findViewById(R.id.receiveTv);
        receiveTv.setOnClickListener(this);
        receiveNumTv = (TextView) findViewById(R.id.receiveNum);
        finalAreaTv = (TextView) findViewById(R.id.finalAreaTv);

        bcastSpinner = (Spinner) findViewById(R.id.bcast_spin);
        adCampaignEt = (EditText) findViewById(R.id.ad_campaign);
        findViewById(R.id.request_ad_tv).setOnClickListener(this);
        // Game live and video info are stored as ints in the AppConfig cache, where 1 means on and
        // the default is 0; onCheckedChanged writes them back as 1 or 0.
        gameLiveSwitch = (SwitchCompat)findViewById(R.id.game_live_switch);
        gameLiveSwitch.setChecked(app.common.helper.AppHelper.getIntSetting(AppConfig.getInstance().cache, "config_game_live_switch", 0) == 1);
        gameLiveSwitch.setOnCheckedChangeListener(this);
        // Breakpad is read through isBreakpadOpen and written back under config_open_breakpad.
        breakpadSwitch = (SwitchCompat) findViewById(R.id.switch_breakpad);
        breakpadSwitch.setChecked(AppConfig.getInstance().isBreakpadOpen());
        breakpadSwitch.setOnCheckedChangeListener(this);

        videoInfoDebugSwitch = (SwitchCompat)findViewById(R.id.video_info_debug_switch);
        videoInfoDebugSwitch.setChecked(app.common.helper.AppHelper.getIntSetting(AppConfig.getInstance().cache, "config_video_info_switch", 0) == 1);
        videoInfoDebugSwitch.setOnCheckedChangeListener(this);
        vidServiceTv = (TextView) findViewById(R.id.txt_vid_service);

        lanSpinner = (Spinner) findViewById(R.id.lan_spinner);
        // These two buttons write class-name lists to files, one for activities and one for
        // dialogs.
        findViewById(R.id.bt_gen_activity).setOnClickListener(new PushSettingPersonal$18(this));
        findViewById(R.id.bt_gen_dialog).setOnClickListener(new PushSettingPersonal$19(this));

        // The crash, native crash and ANR buttons each get their own listener class.
        findViewById(R.id.btn_crash).setOnClickListener(new PushSettingPersonal$20(this));
        findViewById(R.id.btn_jni_crash).setOnClickListener(new PushSettingPersonal$21(this));
        findViewById(R.id.btn_anr_crash).setOnClickListener(new PushSettingPersonal$22(this));

        // Unlike most debug rows, the memory row and the low-memory switch get their listeners
        // only in debug builds, so in release they are never wired.
        if (DebugConfig.DEBUG) {
            View layout = findViewById(R.id.layout_mem);
            layout.setVisibility(View.VISIBLE);
            final EditText et = (EditText) findViewById(R.id.et_mem);
            TextView tv1 = (TextView) findViewById(R.id.tv_set_mem);
            tv1.setOnClickListener(new PushSettingPersonal$23(this, et));

            findViewById(R.id.layout_low_mem_config).setVisibility(View.VISIBLE);
            sc = (SwitchCompat) findViewById(R.id.sc_low_mem_config);
            sc.setOnCheckedChangeListener(new LiveDebugSwitchListener(this));
        }

        findViewById(R.id.send_follow).setOnClickListener(this);
        userNumEt = (EditText) findViewById(R.id.userNum);
        sendFollowNumTv = (TextView) findViewById(R.id.sendFollowNum);
        findViewById(R.id.send_unfollow).setOnClickListener(this);
        unfollowUserNumEt = (EditText) findViewById(R.id.unfollowUserNum);
        sendUnfollowNumTv = (TextView) findViewById(R.id.sendUnfollowNum);
        findViewById(R.id.send_unknown).setOnClickListener(this);
        findViewById(R.id.send_unfollow_follow).setOnClickListener(this);
        sendUnfollowFollowNumTv = (TextView) findViewById(R.id.sendUnfollow_followNum);
        // The live-state row is always hidden, yet its switch is still loaded from
        // config_open_debug_live_state, which defaults to true.
        View vLiveStateRoot = findViewById(R.id.live_state_root);
        vLiveStateRoot.setVisibility(View.GONE);
        SwitchCompat vLiveState = findViewById(R.id.switch_live_state);
        boolean open_debug_live_state = AppConfig.getInstance().getBoolean("config_open_debug_live_state", true);
        vLiveState.setChecked(open_debug_live_state);
        vLiveState.setOnCheckedChangeListener(new DebugLiveSwitchListener(this));

        // Release builds hide every debug row listed here; hideView catches the exception if an id
        // is not found, so one missing row does not stop the rest.
        if(!DebugConfig.DEBUG){
            int[] ids = {
                    R.id.layout_gc_btn, R.id.layout_pre_publish, R.id.layout_network_env_switch,R.id.layout_txt_visitor_password,
                    R.id.layout_switch_websocket_no_ack,R.id.layout_switch_rongyun_report, R.id.layout_switch_liveim_test_mode,
                    R.id.layout_switch_liveim_private, R.id.layout_switch_liveim_group, R.id.layout_network_request_count,
                    R.id.layout_switch_leak_canary, R.id.sendContainer, R.id.followMsgContainer, R.id.unfollowMsgContainer,
                    R.id.unfollowMsgContainer1, R.id.layout_send_unknown, R.id.receiveContainer, R.id.infoc_switch_rl,
                    R.id.layout_ad_campaign, R.id.layout_bcast_spin, R.id.layout_game_live_switch,
                    R.id.layout_video_info_debug_switch, R.id.layout_txt_vid_service, R.id.layout_mem, R.id.layout_low_mem_config,
                    R.id.layout_bt_gen_activity, R.id.layout_bt_gen_dialog, R.id.layout_export_big_size_image,
                    R.id.layout_btn_crash, R.id.layout_btn_jni_crash, R.id.layout_btn_anr_crash, R.id.layout_sensor_switch,
                    R.id.layout_switch_breakpad, R.id.layout_txt_error_print
            };
            for (int id : ids) {
                hideView(id);
            }
        }

        //init area Spinner
        areaSpinner.setPopupBackgroundResource(R.drawable.area_drop_bg);
        // The fully qualified name selects the class in this package, not the imported
        // app.user.callbacks class of the same simple name that lanSpinner uses.
        areaSpinner.setOnItemSelectedListener(new com.app.user.PushSettingSpinnerListener(this));
        areaAdapter = new AreaAdapter(this);
        areaList = new ArrayList<>();
        // The order of this list sets the spinner rows, and selectCountryCode falls back to
        // position 5, so reordering it changes the default row.
        areaList.add(new AreaEntry("Canada", "CA", false));
        UiHelper.addPushSetting("China", "CN", false, areaList);
        UiHelper.addPushSetting("Hong Kong", "HK", false, areaList);
        UiHelper.addPushSetting("Taiwan", "TW", false, areaList);
        UiHelper.addPushSetting("United Kingdom", "GB", false, areaList);
        UiHelper.addPushSetting("United States", "US", false, areaList);
        UiHelper.addPushSetting("Japan", "JP", false, areaList);
        UiHelper.addPushSetting("Indonesia", "ID", false, areaList);
        UiHelper.addPushSetting("Korea", "KR", false, areaList);
        UiHelper.addPushSetting("Arabic", "SA", false, areaList);

        // areas must be set before setAdapter because getCount and the view methods read it
        // directly.
        areaAdapter.areas = areaList;
        areaSpinner.setAdapter(areaAdapter);
        // This marks the matching entry as selected and returns the row to select, which is 5 when
        // no entry is newly selected.
        int hasSelect = areaAdapter.selectCountryCode(CountryCodes.getIsoCode());
        areaSpinner.setSelection(hasSelect);
        uidTv.setText(ResourceProvider.getProvider().getString(R.string.my_uid, AccountManager2.INSTANCE.getUserId()));
        xdTv.setText("xd:" + CommonsSDK.getDeviceKey());

        finalAreaTv.setText(AccountManager2.INSTANCE.getCurrentAccount().area);

        bcastSpinner.setOnItemSelectedListener(new BcastSpinnerListener(this));
        // The stored config_force_bcast value defaults to -1, and adding 1 maps it to a spinner
        // row; for example -1 gives row 0 and 2 gives row 3.
        bcastSpinner.setSelection(app.common.helper.AppHelper.getIntSetting(AppConfig.getInstance().cache, "config_force_bcast", -1) + 1);
        String def = vidServiceTv.getText().toString();
        def += BaseUploader.SERVICE.SERVICE_TENCENT.num;
        vidServiceTv.setText(def);
        lanSpinner.setOnItemSelectedListener(new PushSettingSpinnerListener(this));
        // The language spinner restores row app_lan, which defaults to 0.
        lanSpinner.setSelection(PrefsStore.getInstance(AppState.application).getInt("app_lan", 0));
    }

    /**
     * Clearing both flags resets the send and receive buttons, so a new visit to this screen shows
     * "send" and "start".
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatNotifyRules.msgFilterEnabled = false;
        ChatNotifyRules.msgFilterActive = false;
        // Dropping the pending messages keeps uiHandler from updating this activity's text views
        // after it has been destroyed.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * findViewById returns null for an id not found in the layout, and the resulting exception is
     * caught and printed instead of stopping onCreate.
     */
    public final void hideView(@IdRes int rl) {
        try {
            findViewById(rl).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the five switches whose listener is the activity reach this method, and the switch is
     * identified by its view id.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.network_request_count) {
            app.common.helper.AppHelper.saveBoolSetting("Test_Count_close", isChecked);
        } else if (id == R.id.infoc_switch) {
            // The infoc switch changes only the in-memory static InfocSettings.enabled; nothing is
            // saved here, so the value lasts only while the process runs.
            InfocSettings.enabled = isChecked;
        } else if (id == R.id.game_live_switch) {
            // requireNonNull throws if AppConfig.getInstance() returns null, before anything is
            // saved.
            Objects.requireNonNull(AppConfig.getInstance());
            app.common.helper.AppHelper.saveIntSetting("config_game_live_switch", isChecked ? 1 : 0);
        } else if (id == R.id.video_info_debug_switch) {
            Objects.requireNonNull(AppConfig.getInstance());
            app.common.helper.AppHelper.saveIntSetting("config_video_info_switch", isChecked ? 1 : 0);
        } else if (id == R.id.switch_breakpad) {
            Objects.requireNonNull(AppConfig.getInstance());
            app.common.helper.AppHelper.saveBoolSetting("config_open_breakpad", isChecked);
            showToastText("测试环境才有用!!   kill app!");
        }
    }

    /**
     * One handler serves every button registered with setOnClickListener(this) and tells them
     * apart by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.copyTv) {
            ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            cm.setText(AccountManager2.INSTANCE.getUserId());
            showToast(R.string.clipped);
        } else if (id == R.id.copy_xd_tv) {
            ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            cm.setText(CommonsSDK.getDeviceKey());
            showToast(R.string.clipped);
        } else if (id == R.id.copy_push_info_tv) {
            StringBuilder sb = StringHelper.newBuilderWith("gcm_regid:\n").append(PushClient.getInstance().getRegId()).append("\n");
            sb.append("aid:\n").append(CommonsSDK.getAndroidId(AppState.application)).append("\n");
            sb.append("openid:\n").append(AccountManager2.INSTANCE.getUserId());
            ClipboardManager cm = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            cm.setText(sb.toString());
            showToast(R.string.clipped);
        } else if (id == R.id.send) {
            if (!ChatNotifyRules.msgFilterEnabled) {
                if (!ChatNotifyRules.msgFilterEnabled) {
                    String uid = TextHelper.getTrimmedText(receiveUidEt);
                    // With an empty uid the flag stays off, no task starts, and the label stays
                    // "send". Otherwise the flag is set before the PushPollTask worker starts.
                    if (!TextUtils.isEmpty(uid)) {
                        ChatNotifyRules.msgFilterEnabled = true;
                        String myUid = AccountManager2.INSTANCE.getUserId();
                        ThreadPools.startThread(new PushPollTask(this, myUid, uid), "sendMessageInfinite", 10);
                    }
                }
            } else {
                // Pressing the button while it shows "stop" only clears the shared flag.
                ChatNotifyRules.msgFilterEnabled = false;
            }
            if (sendBtn != null)
                sendBtn.setText(ChatNotifyRules.msgFilterEnabled ? "stop" : "send");
        } else if (id == R.id.receiveTv) {
            // Start launches ten LetterSendTask threads, one for each uid, name and head index
            // triple, all with the same thread name; stop only clears the flag.
            if (!ChatNotifyRules.msgFilterActive) {
                if (!ChatNotifyRules.msgFilterActive) {
                    //start
                    ChatNotifyRules.msgFilterActive = true;
                    for(int i=0; i<10; i++) {
                        String fromUid = testUids[i];
                        String nickName = testNames[i];
                        int headIdx = testIndexes[i];
                        ThreadPools.startThread(new LetterSendTask(this, fromUid, nickName, headIdx), "receiveMessageInfinite", 10);
                    }
                }
            } else {
                //stop
                ChatNotifyRules.msgFilterActive = false;
            }
            if (receiveTv != null)
                receiveTv.setText(ChatNotifyRules.msgFilterActive ? "stop" : "start");

        }  else if (id == R.id.send_country_code_tv) {
            // The code is upper-cased first, so "jp" becomes "JP", matches the Japan entry and
            // selects that row.
            final String countryCode = countryCodeEt.getText().toString().toUpperCase();
            List<String> areaCodeList = new ArrayList<>();
            for(int i = 0; i < areaList.size(); i++) {
                AreaEntry entry = areaList.get(i);
                areaCodeList.add(entry.areaCode);
            }
            // Toast duration 0 is Toast.LENGTH_SHORT.
            if ("".equals(countryCode)) {
                ToastUtils.showText(this, "You did not enter anything!", 0);
            } else if (areaCodeList.contains(countryCode)) {
                // A code in the list also moves the spinner to that row; a code not in the list is
                // saved through ConfigHelper without changing the spinner.
                int position = areaAdapter.selectCountryCode(countryCode);
                areaSpinner.setSelection(position);
                this.countryCode = countryCode;
                ConfigHelper.setCountryCode(countryCode);
                ToastUtils.showText(this, "you have set the country code to " + countryCode, 0);
            } else {
                this.countryCode = countryCode;
                ConfigHelper.setCountryCode(countryCode);
                ToastUtils.showText(this, "you have set the country code to " + countryCode, 0);
            }
        }  else if (id == R.id.request_ad_tv) {
            // A blank campaign is rejected before the loading dialog appears; otherwise the
            // request result goes to PictureResultCallback.
            String campaign = TextHelper.getTrimmedText(adCampaignEt);
            if (TextUtils.isEmpty(campaign)) {
                showToastText("campaign is empty");
                return;
            }
            showLoadingDialog();
            final CampaignAdMessageRequest request = new CampaignAdMessageRequest(campaign, "", new PictureResultCallback(this));
            HttpManager.getInstance().sendMessage(request);
        } else if (id == R.id.send_follow) {
            // If the text does not parse, userCount stays 0, and sendMessages then returns without
            // sending anything.
            String userNum = TextHelper.getTrimmedText(userNumEt);
            int userCount = 0;
            try {
                userCount = Integer.parseInt(userNum);
            } catch (Exception e) {
            }
            sendMessages(userCount, true, 1);
        } else if (id == R.id.send_unfollow) {
            String userNum = TextHelper.getTrimmedText(unfollowUserNumEt);
            int userCount = 0;
            try {
                userCount = Integer.parseInt(userNum);
            } catch (Exception e) {
            }
            sendMessages(userCount, false, 1);
        } else if (id == R.id.send_unknown) {
            // This sends a single follow message with type 2.
            sendMessages(1, true, 2);
        } else if (id == R.id.send_unfollow_follow) {
            // Like sendMessages, each loop builds a local message with busType 50009 and type 1;
            // here letterMsg.type is also set to 2, and every message sends code 71.
            String userNum = TextHelper.getTrimmedText((EditText) findViewById(R.id.unfollowUserfollowNum));
            int userCount = 0;
            try {
                userCount = Integer.parseInt(userNum);
            } catch (Exception e) {
            }
            // A value of 0, a negative value or a value that does not parse skips the loop.
            if (userCount > 0) {
                for (int i = 0; i < userCount; i++) {
                    String msgId = TextHelper.appendSum(i, 400001, new StringBuilder(), "");
                    String name = StringHelper.concatStringInt("unfollow_", i);
                    int headIdx = testIndexes[i%8];
                    String description = StringHelper.concatStringInt("我是陌生人", i);
                    LetterTxtMsgContent content = new LetterTxtMsgContent(msgId, AccountManager2.INSTANCE.getUserId(),
                            String.valueOf(System.currentTimeMillis()), 1, description, "", name, headIdx, String.valueOf(MessageTableNames.MINUS_ONE), "", 3, 50009, "", 1, 1);
                    io.rong.imlib.model.Message message = new io.rong.imlib.model.Message();
                    message.setSentTime(System.currentTimeMillis());
                    message.setReceivedTime(System.currentTimeMillis());
                    // letterMsg.type is set before receiveMessage, so the message is handled with
                    // type 2.
                    content.letterMsg.type = 2;
                    content.letterMsg.receiveMessage(message);
                    uiHandler.sendEmptyMessage(71);
                }
            }
        }
    }

    /**
     * Builds userCount fake letter messages and passes each one to receiveMessage on the calling
     * thread, which here is the UI thread.
     */
    public final void sendMessages(int userCount, boolean isFollow, int type) {
        // A count of 0 or less, including a parse failure turned into 0, sends nothing.
        if (userCount <= 0) {
            return;
        }
        // Names follow the index, for example follow_0, follow_1; the head index cycles through
        // testIndexes[0..7].
        for (int i = 0; i < userCount; i++) {
            String msgId = TextHelper.appendSum(isFollow ? 100001 : 200001, i, new StringBuilder(), "");
            String name = new StringBuilder().append(isFollow ? "follow_" : "unfollow_").append(i).toString();
            int headIdx = testIndexes[i%8];
            String des = new StringBuilder().append(isFollow ? "我是好友" : "我是陌生人").append(i).toString();
            // Follow messages use busType 50008 and code 69; unfollow messages use 50009 and code
            // 70; type is passed for both of the last two arguments.
            int busType = isFollow ? 50008 : 50009;
            LetterTxtMsgContent content = new LetterTxtMsgContent(msgId, AccountManager2.INSTANCE.getUserId(),
                    String.valueOf(System.currentTimeMillis()), 1, des, "", name, headIdx, String.valueOf(MessageTableNames.MINUS_ONE), "", 3, busType, "", type, type);
            io.rong.imlib.model.Message message = new io.rong.imlib.model.Message();
            message.setSentTime(System.currentTimeMillis());
            message.setReceivedTime(System.currentTimeMillis());
            content.letterMsg.receiveMessage(message);
            // One code is sent per message, so uiHandler advances the matching counter once for
            // each message.
            uiHandler.sendEmptyMessage(isFollow ? 69 : 70);
        }
    }

    /**
     * Spinner adapter backed by its own areas list instead of ArrayAdapter's storage. The view
     * methods and getCount all read areas.
     */
    public static class AreaAdapter extends ArrayAdapter {
        public Context context;
        public List<AreaEntry> areas;

        public AreaAdapter(Context context) {
            // Resource id 0 is never inflated because getView and getDropDownView are overridden.
            super(context, 0, 0);
            this.context = context;
        }

        /**
         * After the loop, only entries whose areaCode equals countryCode are marked selected. For
         * example "FR" clears every mark and returns 5, while "JP" returns the Japan row when that
         * row was not already selected.
         */
        public int selectCountryCode(String countryCode) {
            int position = -1;
            if (areas != null) {
                int count = areas.size();
                for (int i = 0; i < count; i++) {
                    AreaEntry a = areas.get(i);
                    if (TextUtils.equals(countryCode, a.areaCode)) {
                        if (!a.selected) {
                            a.selected = true;
                            position = i;
                        }
                    } else {
                        a.selected = false;
                    }
                }
                notifyDataSetChanged();
            }
            // Any case that found no newly selected row falls back to row 5.
            if (position < 0) {
                position = 5;
            }
            return position;
        }

        @Override
        public int getCount() {
            // areas must be non-null before the spinner asks for a count.
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        /**
         * AreaEntry does not override hashCode, so each entry's id is its identity hash.
         */
        @Override
        public long getItemId(int position) {
            return areas.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AreaEntry areaEntry = areas.get(position);
            // The closed spinner view is inflated fresh on every call and shows only the formatted
            // area code, not the area name.
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.cash_area_list_text, null);
            if (areaEntry != null) {
                ((TextView)convertView).setText(ResourceProvider.getProvider().getString(R.string.add_area, areaEntry.areaCode));//用areaCode代替
            }
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            AreaEntry areaEntry = areas.get(position);
            AreaViewHolder holder;

            // Drop-down rows are recycled; the holder stored as the view tag saves repeating the
            // four findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.cash_area_list, null);
                holder = new AreaViewHolder();
                holder.chooseView = (View)convertView.findViewById(R.id.area_choose);
                holder.nameTv = (TextView)convertView.findViewById(R.id.area_name);
                holder.areaTv = (TextView)convertView.findViewById(R.id.area_area);
                holder.dividerView = (View)convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (AreaViewHolder)convertView.getTag();
            }

            if (areaEntry != null) {
                holder.nameTv.setText(areaEntry.areaName);
                holder.areaTv.setText(ResourceProvider.getProvider().getString(R.string.add_area, areaEntry.areaCode));
                // The check mark uses INVISIBLE, not GONE, so every row keeps the same layout
                // width.
                if (areaEntry.selected) {
                    holder.chooseView.setVisibility(View.VISIBLE);
                } else {
                    holder.chooseView.setVisibility(View.INVISIBLE);
                }
                // The last row hides its divider, so the list has no line under its final item.
                if (position == getCount() - 1) {
                    holder.dividerView.setVisibility(View.INVISIBLE);
                } else {
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }

        /**
         * Caches the four child views of one drop-down row.
         */
        public static class AreaViewHolder{
            public View chooseView;
            public TextView nameTv;
            public TextView areaTv;
            public View dividerView;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the text updates run there.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 51 shows sendCount as it is without changing it.
                case 51:
                    sendNumTv.setText(String.valueOf(sendCount));
                    break;
                // Codes 68 to 71 show a counter and then increment it, so after three code 69
                // messages the text shows 2.
                case 68:
                    receiveNumTv.setText(String.valueOf(receiveCount++));
                    break;
                case 69:
                    if (sendFollowNumTv != null)
                        sendFollowNumTv.setText(String.valueOf(sendFollowCount++));
                    break;
                case 70:
                    if (sendUnfollowNumTv != null)
                        sendUnfollowNumTv.setText(String.valueOf(sendUnfollowCount++));
                    break;
                case 71:
                    if (sendUnfollowFollowNumTv != null)
                        sendUnfollowFollowNumTv.setText(String.valueOf(sendUnfollowFollowCount++));
                    break;
                default:
                    break;
            }
        }
    };
}
