/*
 * Builds a debug settings screen that shows device, build and account details and lets a tester
 * flip diagnostic switches, copy identifiers, change the country code, inject fake private letters
 * and force crashes or memory pressure. onCreate wires every view: most switches start from a
 * stored preference or SDK flag and hand changes to a dedicated listener class, while five
 * switches and all buttons route back to this activity's onCheckedChanged and onClick. Fake-letter
 * paths build LetterTxtMsgContent objects, deliver them through letterMsg.receiveMessage, and post
 * a "what" code to the shared handler, which refreshes the matching counter label on the main
 * thread. The send and receive loops are toggled through static flags in ChatNotifyRules, which
 * onDestroy resets together with any pending handler work.
 */
package com.app.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.SwitchCompat;

import app.context.AppState;
import app.logging.ThreadPools;
import app.ui.toast.ToastUtils;
import app.network.NetworkHttp2Config;
import app.report.ChannelUtil;
import config.DebugConfig;
import core.app.common.env.ImageLoader;
import app.live.callback.CampaignAdMessageRequest;
import app.config4.AppConfig;
import com.app.user.account.SessionManager;
import com.app.letter.data.MessageTableNames;
import app.group.request.PushConverseDataRequest;
import core.app.im.util.ArchUtils;
import app.letter.chat.ChatNotifyRules;
import base.app.account.session.UserSession;
import app.common.helper.AppHelper;
import app.util2.PrefsStore;
import core.app.stats.settings.InfocSettings;
import core.app.util.ClassScanner;
import com.im.imlogic.LVIMSDK;
import im.messaging.IMReporter;
import app.push3.PushClient;
import app.global.CountryCodes;
import app.util4.ConfigHelper;

import com.app.common.http.HttpManager;
import com.app.cdumper.CDumper;
import com.app.letter.message.rong.LetterTxtMsgContent;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.shortvideo.presenter.BaseUploader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import core.app.main.BatchCallListener;
import core.app.main.BcastSpinnerListener;
import core.app.main.ErrPrintListener;
import core.app.main.ExportBigSizeListener;
import core.app.main.LanSpinnerListener;
import core.app.main.LeakCanaryListener;
import core.app.main.LiveStateListener;
import core.app.main.LiveimGroupListener;
import core.app.main.LiveimHttpListener;
import core.app.main.LiveimPrivateListener;
import core.app.main.LiveimTestModeListener;
import core.app.main.LowMemConfigListener;
import core.app.main.NetworkEnvListener;
import core.app.main.NotifiSpinnerListener;
import core.app.main.PackageCaptureListener;
import core.app.main.ReceiveMessageTask;
import core.app.main.RequestAdCallback;
import core.app.main.RongyunReportListener;
import core.app.main.SendMessageTask;
import core.app.main.SensorSwitchListener;
import core.app.main.WebsocketNoAckListener;

/**
 * Acts as the click and checked-change listener for the views registered with "this" in onCreate;
 * onClick and onCheckedChanged dispatch on the view id.
 */
public class TestSwitchAct extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Filled in onCreate from the my_uid string resource with the session uid.
     */
    public TextView uidText; //显示自己的 uid
    public TextView copyButton; //复制自己uid
    /**
     * Shows "xd:" followed by the device key; copyXdText copies the same key without the prefix.
     */
    public TextView xdText;
    public TextView copyXdText;

    public TextView sendText; //发送
    public EditText receiveUidEt; //接收id
    public EditText countryCodeEt;  //设置更改countryCode的EditView
    public TextView sendCountryCodeText;//发送更改countryCode

    /**
     * Set from sendCount when the handler receives what 51.
     */
    public TextView sendNumText; //发送次数
    public TextView receiveText; //接收
    /**
     * Set from receiveCount when the handler receives what 68.
     */
    public TextView receiveNumText; //接收次数
    public TextView finalAreaText;
    /**
     * Its restored position is the stored config_force_bcast value plus one, so an unset value of
     * -1 lands on position 0.
     */
    public Spinner bcastSpinner;

    public SwitchCompat gameLiveSwitch;
    public SwitchCompat videoInfoDebugSwitch;

    /**
     * Restored from the "app_lan" preference, with 0 when the preference is unset.
     */
    public Spinner lanSpinner;

    /**
     * onCreate appends the Tencent upload service number to whatever text the layout already
     * holds.
     */
    public TextView vidServiceText = null;

    public EditText userNumEt;
    public TextView sendFollowNumText;
    public EditText unfollowUserNumEt;
    public TextView sendUnfollowNumText;
    public TextView sendUnfollowFollowNumText;

    public TextView requestAdText;
    public EditText adCampaignEt;
    public SwitchCompat infocSwitch;
    public SwitchCompat networkRequestCountSwitch;
    public SwitchCompat networkEnvSwitch;

    /**
     * Despite the name, this spinner lists countries through countryAdapter and follows the
     * country code typed in countryCodeEt.
     */
    public Spinner notifiSpinner;

    /**
     * Parallel arrays of ten entries: the receive loop reads testUids[i], testNames[i] and
     * testCodes[i] together, so all three must keep the same length and order.
     */
    public static final String[] testUids = {"99901", "99902", "99903", "99904",
            "99905", "99906", "99907", "99908", "99909", "99910"};
    public static final String[] testNames = {"test_001", "test_002", "test_003", "test_004",
            "test_005", "test_006", "test_007", "test_008", "test_009", "test_010"};
    /**
     * The fake-letter paths take role = testCodes[i % 8], so only the first eight codes (11 to 18)
     * are used there; for example i = 9 gives testCodes[1] = 12.
     */
    public static final int[] testCodes = {11, 12, 13, 14, 15, 16, 17, 18, 19, 20};

    /**
     * Label counters read and advanced only inside the handler; receiveCount and the three follow
     * counters are post-incremented, so a label shows the count before the current message.
     */
    public int sendCount = 0;
    public int receiveCount = 0;

    public int followCount = 0;
    public int unfollowCount = 0;
    public int unfollowFollowCount = 0;

    /**
     * Starts from AppConfig.isBreakpadOpen(); a change is stored as "config_open_breakpad" through
     * onCheckedChanged.
     */
    public SwitchCompat breakpadSwitch;

    public View infocSwitchRl;

    /**
     * Holds the last code sent through the country-code button; it is assigned even when the code
     * is not in the countries list.
     */
    public String countryCode;
    /**
     * Shared by reference with countryAdapter.countries, so changes to this list show up in the
     * spinner after notifyDataSetChanged.
     */
    public List<CountryItem> countries;
    public CountryItem selectedCountry;
    public CountryAdapter countryAdapter;
    public TextView apkInfoText;

    /**
     * Runs on the thread that created the activity, so background tasks and the fake-letter loops
     * post a "what" code here instead of touching views directly; unknown codes fall through and
     * do nothing.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shows sendCount without changing it.
                case 51:
                    sendNumText.setText(sendCount + "");
                    break;
                // Post-increment: the first 68 message shows "0", the second "1", and so on.
                case 68:
                    receiveNumText.setText(receiveCount++ +"");
                    break;
                case 69:
                    // The null checks let a message that arrives before onCreate has bound these
                    // views pass without an update.
                    if (sendFollowNumText != null) {
                        sendFollowNumText.setText(String.valueOf(followCount++));
                    }
                    break;

                case 70:
                    if (sendUnfollowNumText != null) {
                        sendUnfollowNumText.setText(String.valueOf(unfollowCount++));
                    }
                    break;

                case 71:
                    if (sendUnfollowFollowNumText != null) {
                        sendUnfollowFollowNumText.setText(String.valueOf(unfollowFollowCount++));
                    }
                    break;
            }
        }

    };

    /**
     * Accepts a string made only of ASCII-range digit characters, at least one; an empty string
     * fails because "\\d+" needs one or more digits, and a sign such as "-5" fails.
     */
    public static boolean isDigits(String string) {

        String regex = "\\d+";
        if (Pattern.compile(regex).matcher(string).matches()) {
            return true;
        }
        return false;
    }

    /**
     * One spinner row: a display name, a two-letter country code and whether the row is the
     * current choice.
     */
    public static class CountryItem {
        public String name;
        public String code;
        public boolean selected;

        public CountryItem(String name, String code, boolean selected) {
            this.name = name;
            this.code = code;
            this.selected = selected;
        }
    }

    /**
     * The label mirrors ChatNotifyRules.msgFilterEnabled, so it reads "stop" while the send loop
     * flag is set.
     */
    public final void updateSendButton() {
        if (sendText != null) {
            sendText.setText(ChatNotifyRules.msgFilterEnabled ? "stop" : "send");
        }
    }

    /**
     * Uses its own public countries list instead of ArrayAdapter's storage, so countries must be
     * assigned before the adapter is attached, or getCount fails on the null list.
     */
    public static class CountryAdapter extends ArrayAdapter {
        public List<CountryItem> countries;
        public Context context;

        public CountryAdapter(Context context) {
            // The resource ids passed here are not consulted because getView and getDropDownView
            // inflate their own layouts.
            super(context, 0, 0);
            this.context = context;
        }

        /**
         * Marks the row whose code equals the argument as selected, clears every other row,
         * refreshes the spinner and returns the marked index.
         */
        public int indexOfCountry(String code) {
            int selectedIndex = -1;
            if (countries != null) {
                for (int i = 0, count = countries.size(); i < count; i++) {
                    CountryItem item = countries.get(i);
                    if (TextUtils.equals(code, item.code)) {
                        if (!item.selected) {
                            item.selected = true;
                            selectedIndex = i;
                        }
                    } else {
                        item.selected = false;
                    }
                }
                notifyDataSetChanged();
            }
            // With no match the method falls back to index 5, which in the list built by onCreate
            // is "United States" (CA, CN, HK, TW, GB are 0 to 4).
            if (selectedIndex < 0) {
                selectedIndex = 5;
            }
            return selectedIndex;
        }

        @Override
        public int getCount() {
            return countries.size();
        }

        @Override
        public Object getItem(int position) {
            return countries.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id comes from the item's identity hash, since CountryItem does not override
            // hashCode.
            return countries.get(position).hashCode();
        }

        /**
         * The closed spinner inflates a fresh view on every call, ignoring convertView, and shows
         * only the code formatted by the add_area string.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CountryItem item = countries.get(position);

            convertView = LayoutInflater.from(context).inflate(R.layout.cash_area_list_text, null);
            TextView tv = (TextView) convertView;

            if (item != null) {
                tv.setText(context.getString(R.string.add_area, item.code));
            }
            return convertView;
        }

        /**
         * Caches the row's child views in the row's tag so getDropDownView looks them up once per
         * inflated row.
         */
        public static class ViewHolder {
            public View container;
            public TextView nameText;
            public TextView areaText;
            public View divider;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            CountryItem item = countries.get(position);
            ViewHolder holder;
            // A recycled row already carries its holder in its tag; only a new row is inflated and
            // searched.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.cash_area_list, null);
                holder = new ViewHolder();
                holder.container = convertView.findViewById(R.id.area_choose);
                holder.nameText = ((TextView) convertView.findViewById(R.id.area_name));
                holder.areaText = ((TextView) convertView.findViewById(R.id.area_area));
                holder.divider = convertView.findViewById(R.id.divider);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (item != null) {
                holder.nameText.setText(item.name);
                holder.areaText.setText(context.getString(R.string.add_area, item.code));
                // INVISIBLE rather than GONE keeps the marker's space, so selected and unselected
                // rows stay the same height.
                if (item.selected) {
                    holder.container.setVisibility(View.VISIBLE);
                } else {
                    holder.container.setVisibility(View.INVISIBLE);
                }

                // The divider is hidden under the last row only; for the ten-country list that is
                // position 9.
                if (position == getCount() - 1) {
                    holder.divider.setVisibility(View.INVISIBLE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }

            }

            return convertView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test_switch);
        String cpuInfo = ImageLoader.getCpuInfo();
        TextView cpuInfoTv = (TextView) findViewById(R.id.cpu_info_tv);
        cpuInfoTv.setText(cpuInfo);
        final View apkInfoMoreView = findViewById(R.id.apk_info_more);
        View gcButton = findViewById(R.id.gc_btn);
        gcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runtime.getRuntime().gc();
                TestSwitchAct.this.showToastText("gc success!");
            }
        });
        // The listener reads apkInfoText only when tapped, after the field has been assigned a few
        // lines below.
        apkInfoMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apkInfoText.getVisibility() != View.VISIBLE) {
                    apkInfoText.setVisibility(View.VISIBLE);
                } else {
                    apkInfoText.setVisibility(View.GONE);
                }
            }
        });

        apkInfoText = (TextView) findViewById(R.id.apk_info_tv);
        StringBuilder apkInfo = new StringBuilder().append("installer : ").append(ImageLoader.getInstaller())
                .append("\n")
                .append("arch_bit : ").append(ArchUtils.getArchBit())
                .append("\n")
                .append("cpu_family : ");
        int cpuFamily = ArchUtils.getCpuFamily();
        String cpuFamilyName = cpuFamily + "";
        // Maps the family codes 0 to 7 to names; any other value keeps its plain number, so a code
        // of 9 is shown as "9".
        switch (cpuFamily) {
            case 0:
                cpuFamilyName = "UNKNOWN";
                break;
            case 1:
                cpuFamilyName = "ARM";
                break;
            case 2:
                cpuFamilyName = "X86";
                break;
            case 3:
                cpuFamilyName = "MIPS";
                break;
            case 4:
                cpuFamilyName = "ARM64";
                break;
            case 5:
                cpuFamilyName = "X86_64";
                break;
            case 6:
                cpuFamilyName = "MIPS64";
                break;
            case 7:
                cpuFamilyName = "MAX";
                break;
            default:
                break;
        }
        apkInfoText.setText(apkInfo.append(cpuFamilyName)
                .append("\n")
                .append("channel : ").append(ChannelUtil.getChannel())
                .toString());

        SwitchCompat btnBatch = (SwitchCompat) findViewById(R.id.btn_batch);
        // Unlike the other preference-backed switches, "batch_call" defaults to true when the
        // preference has never been written.
        btnBatch.setChecked(PrefsStore.getInstance(AppState.application).getBoolean("batch_call", true));
        btnBatch.setOnCheckedChangeListener(new BatchCallListener(TestSwitchAct.this));

        SwitchCompat printe = (SwitchCompat) findViewById(R.id.err_print_switch);
        printe.setChecked(false);
        printe.setOnCheckedChangeListener(new ErrPrintListener(this));

        View prePublish = findViewById(R.id.layout_pre_publish);
        SwitchCompat btnLeakCanary = (SwitchCompat) findViewById(R.id.switch_leak_canary);
        btnLeakCanary.setChecked(PrefsStore.getInstance(AppState.application).getBoolean("leak_canary_switch", false));
        btnLeakCanary.setOnCheckedChangeListener(new LeakCanaryListener(this));

        networkRequestCountSwitch = (SwitchCompat) findViewById(R.id.network_request_count);
        infocSwitchRl = findViewById(R.id.infoc_switch_rl);
        if (DebugConfig.debug) {
            infocSwitchRl.setVisibility(View.VISIBLE);
        } else {
            infocSwitchRl.setVisibility(View.GONE);
        }

        TextView txtVisitorPassword = (TextView) findViewById(R.id.txt_visitor_password);
        // The row starts hidden, yet the text and copy listener are still set so showing the view
        // later needs no other change.
        txtVisitorPassword.setVisibility(View.GONE);
        txtVisitorPassword.setText(SessionManager.instance.getVisitorPwd());
        txtVisitorPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passwcd = SessionManager.instance.getVisitorPwd();
                ToastUtils.showText(AppState.application, passwcd, Toast.LENGTH_SHORT);
                // Copies the password to the clipboard under the label "pwd" after showing it in a
                // toast.
                android.content.ClipboardManager cmb = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //创建一个新的文本clip对象
                android.content.ClipData clip = android.content.ClipData.newPlainText("pwd", passwcd);
                //把clip对象放在剪贴板中
                cmb.setPrimaryClip(clip);
            }
        });

        SwitchCompat btnRongReport = (SwitchCompat) findViewById(R.id.switch_rongyun_report);
        btnRongReport.setChecked(PrefsStore.getInstance(AppState.application).isRongyunMsgReport());
        btnRongReport.setOnCheckedChangeListener(new RongyunReportListener(this));

        SwitchCompat btnWebsocketNoack = (SwitchCompat) findViewById(R.id.switch_websocket_no_ack);
        btnWebsocketNoack.setChecked(PrefsStore.getInstance(AppState.application).getBoolean("web_socket_push_no_ack", false));
        btnWebsocketNoack.setOnCheckedChangeListener(new WebsocketNoAckListener(this));

        SwitchCompat btnLiveimTestMode = (SwitchCompat) findViewById(R.id.switch_liveim_test_mode);
        btnLiveimTestMode.setChecked(LVIMSDK.sharedInstance().isDebugMode());
        btnLiveimTestMode.setOnCheckedChangeListener(new LiveimTestModeListener(this));

        SwitchCompat btnLiveimPrivate = (SwitchCompat) findViewById(R.id.switch_liveim_private);
        btnLiveimPrivate.setChecked(LVIMSDK.sharedInstance().isPrivateEnabled());
        btnLiveimPrivate.setOnCheckedChangeListener(new LiveimPrivateListener(this));

        SwitchCompat btnLiveimGroup = (SwitchCompat) findViewById(R.id.switch_liveim_group);
        btnLiveimGroup.setChecked(LVIMSDK.sharedInstance().isGroupEnabled());
        btnLiveimGroup.setOnCheckedChangeListener(new LiveimGroupListener(this));

        SwitchCompat btnLiveimHttp = (SwitchCompat) findViewById(R.id.switch_liveim_http);
        // getInstance is called before the static initialized flag is read, so the switch reflects
        // the reporter's state after that call.
        IMReporter.getInstance();
        btnLiveimHttp.setChecked(IMReporter.initialized);
        btnLiveimHttp.setOnCheckedChangeListener(new LiveimHttpListener(this));

        SwitchCompat btnExportBigSize = (SwitchCompat) findViewById(R.id.export_big_size_image);
        btnExportBigSize.setChecked(PrefsStore.getInstance(AppState.application).getBoolean("export_big_size_image", false));
        btnExportBigSize.setOnCheckedChangeListener(new ExportBigSizeListener(this));

        networkEnvSwitch = (SwitchCompat) findViewById(R.id.network_env_switch);
        // The switch is shown only in debug builds, but its state and listener are set in every
        // build.
        if (DebugConfig.debug) {
            networkEnvSwitch.setVisibility(View.VISIBLE);
        } else {
            networkEnvSwitch.setVisibility(View.GONE);
        }
        networkEnvSwitch.setChecked(PrefsStore.getInstance(AppState.application).isNetworkEnvEnabled());
        networkEnvSwitch.setOnCheckedChangeListener(new NetworkEnvListener(this));

        SwitchCompat btnSensor = (SwitchCompat) findViewById(R.id.sensor_switch);
        btnSensor.setChecked(PrefsStore.getInstance(AppState.application).isSensorEnabled());
        btnSensor.setOnCheckedChangeListener(new SensorSwitchListener(this));

        SwitchCompat btnPackageCapture = (SwitchCompat) findViewById(R.id.package_capture_switch);
        btnPackageCapture.setChecked(NetworkHttp2Config.isHttpsPackCaptureEnabled());
        btnPackageCapture.setOnCheckedChangeListener(new PackageCaptureListener(this));

        infocSwitch = (SwitchCompat) findViewById(R.id.infoc_switch);
        // Reflects the static InfocSettings.enabled flag directly; onCheckedChanged writes the
        // same flag back.
        infocSwitch.setChecked(InfocSettings.enabled);
        infocSwitch.setOnCheckedChangeListener(this);

        // This reads the "Test_Count_close" preference directly, while the change handler goes
        // through AppHelper.saveBoolSetting.
        networkRequestCountSwitch.setChecked(PrefsStore.getInstance(AppState.application).getBoolean("Test_Count_close", false));
        networkRequestCountSwitch.setOnCheckedChangeListener(this);

        notifiSpinner = (Spinner) findViewById(R.id.notifi_switch);

        uidText = (TextView) findViewById(R.id.uidTv);
        copyButton = (TextView) findViewById(R.id.copyTv);
        copyButton.setOnClickListener(this);
        xdText = (TextView) findViewById(R.id.xd_tv);
        copyXdText = (TextView) findViewById(R.id.copy_xd_tv);
        copyXdText.setOnClickListener(this);

        TextView copyPushInfo = (TextView) findViewById(R.id.copy_push_info_tv);

        copyPushInfo.setOnClickListener(TestSwitchAct.this);

        countryCodeEt = (EditText) findViewById(R.id.country_code_et);
        // Concatenating with "" turns the ISO code into text for the field.
        countryCodeEt.setText(CountryCodes.getIsoCode() + "");
        sendCountryCodeText = (TextView) findViewById(R.id.send_country_code_tv);
        sendCountryCodeText.setOnClickListener(this);

        View sendContainer = findViewById(R.id.sendContainer);
        View receiveContainer = findViewById(R.id.receiveContainer);

        if (DebugConfig.debug) {
            sendContainer.setVisibility(View.VISIBLE);
            receiveContainer.setVisibility(View.VISIBLE);
        } else {
            sendContainer.setVisibility(View.GONE);
            receiveContainer.setVisibility(View.GONE);
        }

        sendText = (TextView) findViewById(R.id.send);
        // Called right after binding so the label matches a send loop that may still be flagged
        // from earlier.
        updateSendButton();
        sendText.setOnClickListener(this);
        receiveUidEt = (EditText) findViewById(R.id.receiveUid);
        sendNumText = (TextView) findViewById(R.id.sendNum);
        receiveText = (TextView) findViewById(R.id.receiveTv);
        receiveText.setOnClickListener(this);
        receiveNumText = (TextView) findViewById(R.id.receiveNum);
        finalAreaText = (TextView) findViewById(R.id.finalAreaTv);
        bcastSpinner = (Spinner) findViewById(R.id.bcast_spin);
        adCampaignEt = (EditText) findViewById(R.id.ad_campaign);
        requestAdText = (TextView) findViewById(R.id.request_ad_tv);
        requestAdText.setOnClickListener(this);

        gameLiveSwitch = (SwitchCompat) findViewById(R.id.game_live_switch);
        // The game-live and video-info switches store their state as int 1 or 0; anything other
        // than 1 reads back as off.
        gameLiveSwitch.setChecked(AppHelper.getIntSetting(AppConfig.getInstance().cache, "config_game_live_switch", 0) == 1);
        gameLiveSwitch.setOnCheckedChangeListener(this);

        breakpadSwitch = (SwitchCompat)findViewById(R.id.switch_breakpad);
        breakpadSwitch.setChecked(AppConfig.getInstance().isBreakpadOpen());
        breakpadSwitch.setOnCheckedChangeListener(this);

        videoInfoDebugSwitch = (SwitchCompat) findViewById(R.id.video_info_debug_switch);
        videoInfoDebugSwitch.setChecked(AppHelper.getIntSetting(AppConfig.getInstance().cache, "config_video_info_switch", 0) == 1);
        videoInfoDebugSwitch.setOnCheckedChangeListener(this);

        vidServiceText = (TextView) findViewById(R.id.txt_vid_service);

        lanSpinner = (Spinner) findViewById(R.id.lan_spinner);

        Button btnGenAct = (Button) findViewById(R.id.bt_gen_activity);
        btnGenAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                // The class scan and file write run on a pool thread; the loading dialog shown
                // above is dismissed through the handler once work finishes.
                ThreadPools.startThread(new Runnable() {
                    @Override
                    public void run() {
                        BufferedOutputStream bufferedOutputStream = null;
                        FileOutputStream fileStream = null;
                        try {
                            // Each run writes a new file under the scanner root's test/activity
                            // folder, one canonical Activity class name per UTF-8 line, after
                            // sorting.
                            String testDir = ClassScanner.getRootPath() + File.separator + "test" + File.separator + "activity";
                            ClassScanner.ensureDir(testDir);
                            String testFile = testDir + File.separator + ClassScanner.newFileName();
                            fileStream = new FileOutputStream(testFile);
                            bufferedOutputStream = new BufferedOutputStream(fileStream);
                            List<Class<? extends Activity>> list = ClassScanner.findClasses("", Activity.class, ClassScanner.MatchMode.Assigned);
                            ClassScanner.sortClasses(list);
                            for (int i = 0; i < list.size(); i++) {
                                String className = list.get(i).getCanonicalName() + "\n";
                                bufferedOutputStream.write(className.getBytes("utf-8"));
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // The buffered stream is flushed before closing so buffered names
                            // reach the file; each close has its own try so one failure does not
                            // skip the other.
                            if (bufferedOutputStream != null) {
                                try {
                                    bufferedOutputStream.flush();
                                    bufferedOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (fileStream != null) {
                                try {
                                    fileStream.flush();
                                    fileStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Reached whether or not the write failed, since every exception is caught
                        // above, so the dialog is always dismissed on the main thread.
                        TestSwitchAct.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                TestSwitchAct.this.dismissLoadingDialog();
                            }
                        });
                    }
                }, "TestSwitch_genAct", 10);
            }
        });
        Button btnGenDialog = (Button) findViewById(R.id.bt_gen_dialog);
        btnGenDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                ThreadPools.startThread(new Runnable() {
                    @Override
                    public void run() {
                        BufferedOutputStream bufferedOutputStream = null;
                        FileOutputStream fileStream = null;
                        try {
                            // Same flow as the activity dump, but matches Dialog classes by name,
                            // runs filterClasses after sorting, and writes under test/dialogs.
                            String testDir = ClassScanner.getRootPath() + File.separator + "test" + File.separator + "dialogs";
                            ClassScanner.ensureDir(testDir);
                            String testFile = testDir + File.separator + ClassScanner.newFileName();
                            fileStream = new FileOutputStream(testFile);
                            bufferedOutputStream = new BufferedOutputStream(fileStream);

                            List<Class<? extends Dialog>> list = ClassScanner.findClasses("", Dialog.class, ClassScanner.MatchMode.NameContain);
                            ClassScanner.sortClasses(list);
                            ClassScanner.filterClasses(list);
                            for (int i = 0; i < list.size(); i++) {
                                String className = list.get(i).getCanonicalName() + "\n";
                                bufferedOutputStream.write(className.getBytes("utf-8"));
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (bufferedOutputStream != null) {
                                try {
                                    bufferedOutputStream.flush();
                                    bufferedOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (fileStream != null) {
                                try {
                                    fileStream.flush();
                                    fileStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        TestSwitchAct.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                TestSwitchAct.this.dismissLoadingDialog();
                            }
                        });
                    }
                }, "getAllDialogs", 10);
            }
        });
        final Button btnCrash = (Button) findViewById(R.id.btn_crash);
        // Dereferencing a null string throws a NullPointerException out of the click handler,
        // producing a Java crash on demand.
        btnCrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = null;
                str.length();
            }
        });
        final Button btnJniCrash = (Button) findViewById(R.id.btn_jni_crash);
        btnJniCrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls into the native dumper with 4 to produce a native crash for testing.
                CDumper.test(4);
            }
        });

        if (DebugConfig.debug) {
            View memVi = findViewById(R.id.layout_mem);
            memVi.setVisibility(View.VISIBLE);
            final EditText memText = (EditText) findViewById(R.id.et_mem);
            TextView setMem = (TextView) findViewById(R.id.tv_set_mem);
            // Input checks run in order: empty text, non-digit text, a number too large for int,
            // then a limit of 512; for example "600" is rejected with "< 512MB", while "100" leads
            // to 100 MB being allocated.
            setMem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mem = memText.getText().toString();
                    if (TextUtils.isEmpty(mem)) {
                        showToastText("Please input number");
                        return;
                    }
                    boolean isDigit = isDigits(mem);
                    if (!isDigit) {
                        showToastText("Please input position number");
                        return;
                    }
                    int memSize = 0;
                    try {
                        // isDigits already passed, so this only fails on overflow, such as
                        // "99999999999", which is past Integer.MAX_VALUE.
                        memSize = Integer.parseInt(mem);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        showToastText("illegal number");
                        return;
                    }
                    if (memSize > 256 * 2) {
                        showToastText("< 512MB");
                        return;
                    }
                    allocateMemory(memSize);
                }
            });

            View lowMemView = findViewById(R.id.layout_low_mem_config);
            lowMemView.setVisibility(View.VISIBLE);
            SwitchCompat smConfigSwitch = (SwitchCompat) findViewById(R.id.sc_low_mem_config);
            smConfigSwitch.setOnCheckedChangeListener(new LowMemConfigListener(TestSwitchAct.this));
        }


        findViewById(R.id.send_follow).setOnClickListener(this);
        userNumEt = (EditText) findViewById(R.id.userNum);
        sendFollowNumText = (TextView) findViewById(R.id.sendFollowNum);
        findViewById(R.id.send_unfollow).setOnClickListener(this);
        unfollowUserNumEt = (EditText) findViewById(R.id.unfollowUserNum);
        sendUnfollowNumText = (TextView) findViewById(R.id.sendUnfollowNum);

        findViewById(R.id.send_unknown).setOnClickListener(this);
        findViewById(R.id.send_unfollow_follow).setOnClickListener(this);
        sendUnfollowFollowNumText = (TextView) findViewById(R.id.sendUnfollow_followNum);

        // The live-state row is hidden while its switch still gets the stored
        // "config_open_debug_live_state" value, defaulting to true, and its listener.
        if (1 == 1) {
            findViewById(R.id.live_state_root).setVisibility(View.GONE);
            SwitchCompat liveStateSwitch = (SwitchCompat) findViewById(R.id.switch_live_state);
            boolean isOpen = AppConfig.getInstance().getBoolean("config_open_debug_live_state", true);
            liveStateSwitch.setChecked(isOpen);
            liveStateSwitch.setOnCheckedChangeListener(new LiveStateListener(this));
        }

        // In non-debug builds every diagnostic row listed here is hidden; some were already hidden
        // above, and hideView tolerates ids missing from the layout.
        if (!DebugConfig.debug) {
            hideView(R.id.layout_gc_btn);
            hideView(R.id.layout_pre_publish);
            hideView(R.id.layout_network_env_switch);
            hideView(R.id.layout_txt_visitor_password);
            hideView(R.id.layout_switch_websocket_no_ack);
            hideView(R.id.layout_switch_rongyun_report);
            hideView(R.id.layout_switch_liveim_test_mode);
            hideView(R.id.layout_switch_liveim_private);
            hideView(R.id.layout_switch_liveim_group);
            hideView(R.id.layout_network_request_count);
            hideView(R.id.layout_switch_leak_canary);
            hideView(R.id.sendContainer);
            hideView(R.id.followMsgContainer);
            hideView(R.id.unfollowMsgContainer);
            hideView(R.id.unfollowMsgContainer1);
            hideView(R.id.layout_send_unknown);
            hideView(R.id.receiveContainer);
            hideView(R.id.infoc_switch_rl);
            hideView(R.id.layout_ad_campaign);
            hideView(R.id.layout_bcast_spin);
            hideView(R.id.layout_game_live_switch);
            hideView(R.id.layout_video_info_debug_switch);
            hideView(R.id.layout_txt_vid_service);
            hideView(R.id.layout_mem);
            hideView(R.id.layout_low_mem_config);
            hideView(R.id.layout_bt_gen_activity);
            hideView(R.id.layout_bt_gen_dialog);
            hideView(R.id.layout_export_big_size_image);
            hideView(R.id.layout_btn_crash);
            hideView(R.id.layout_btn_jni_crash);
            hideView(R.id.layout_sensor_switch);
            hideView(R.id.layout_switch_breakpad);
            hideView(R.id.layout_txt_error_print);
        }

        notifiSpinner.setPopupBackgroundResource(R.drawable.area_drop_bg);
        notifiSpinner.setOnItemSelectedListener(new NotifiSpinnerListener(TestSwitchAct.this));

        countryAdapter = new CountryAdapter(TestSwitchAct.this);
        countries = new ArrayList<>();
        countries.add(new CountryItem("Canada", "CA", false));
        countries.add(new CountryItem("China", "CN", false));
        countries.add(new CountryItem("Hong Kong", "HK", false));
        countries.add(new CountryItem("Taiwan", "TW", false));
        countries.add(new CountryItem("United Kingdom", "GB", false));
        countries.add(new CountryItem("United States", "US", false));
        countries.add(new CountryItem("Japan", "JP", false));
        countries.add(new CountryItem("Indonesia", "ID", false));
        countries.add(new CountryItem("Korea", "KR", false));
        countries.add(new CountryItem("Arabic", "SA", false));
        // The adapter must hold the list before it is attached to the spinner, because getCount
        // reads it immediately.
        countryAdapter.countries = countries;
        notifiSpinner.setAdapter(countryAdapter);

        // Marks the current ISO code in the list and selects its row; a code not in the list
        // selects the fallback index 5.
        int selectedIndex = countryAdapter.indexOfCountry(CountryCodes.getIsoCode());
        notifiSpinner.setSelection(selectedIndex);

        uidText.setText(getResources().getString(R.string.my_uid, UserSession.instance.getUid()));
        xdText.setText(new StringBuilder().append("xd:").append(CommonsSDK.getDeviceKey()).toString());
        finalAreaText.setText(UserSession.instance.getAccount().area);

        bcastSpinner.setOnItemSelectedListener(new BcastSpinnerListener(this));
        // Example: a stored config_force_bcast of 2 selects position 3, and an unset value of -1
        // selects position 0.
        bcastSpinner.setSelection(AppHelper.getIntSetting(AppConfig.getInstance().cache, "config_force_bcast", -1) + 1);

        String vidStr  = vidServiceText.getText().toString();
        vidStr += BaseUploader.SERVICE.SERVICE_TENCENT.num;
        vidServiceText.setText(vidStr);

        lanSpinner.setOnItemSelectedListener(new LanSpinnerListener(this));
        lanSpinner.setSelection(PrefsStore.getInstance(AppState.application).getInt("app_lan", 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatNotifyRules.msgFilterEnabled = false;
        ChatNotifyRules.msgFilterActive = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Hides one view by id; if the id is not in the layout, findViewById returns null and the
     * resulting exception is caught and printed instead of ending onCreate.
     */
    public final void hideView(@IdRes int viewId) {
        try {
            findViewById(viewId).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context is ignored; otherwise the activity starts through BaseActivity's intent
     * builder.
     */
    public static void start(Context context) {
        if (context == null)
            return;
        context.startActivity(BaseActivity.newIntent(context, TestSwitchAct.class));
    }

    @Override
    public void onClick(View v) {
        // Each id branch below handles one of the views registered with "this" in onCreate; an id
        // not listed does nothing.
        if (v.getId() == R.id.copyTv) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(UserSession.instance.getUid());
            showToast(R.string.clipped);
        } else if (v.getId() == R.id.copy_xd_tv) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(CommonsSDK.getDeviceKey());
            showToast(R.string.clipped);
        } else if (v.getId() == R.id.copy_push_info_tv) {
            // Copies the push registration id, Android id and uid as three labelled blocks
            // separated by newlines.
            String registerId = PushClient.getInstance().getRegId();
            String aid = CommonsSDK.getAndroidId(AppState.application);
            String openId = UserSession.instance.getUid();
            StringBuilder sb = new StringBuilder();
            sb.append("gcm_regid:\n")
                    .append(registerId)
                    .append("\n")
                    .append("aid:\n")
                    .append(aid)
                    .append("\n")
                    .append("openid:\n")
                    .append(openId);
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(sb.toString());
            showToast(R.string.clipped);
        } else if (v.getId() == R.id.send) {
            // A second press while sending only clears the flag. The running task is expected to
            // watch ChatNotifyRules.msgFilterEnabled.
            if (!ChatNotifyRules.msgFilterEnabled) {                                    // 开始发
                // The same flag is checked again before it is set; with an empty receiver uid the
                // flag stays false and the label stays "send".
                if (!ChatNotifyRules.msgFilterEnabled) {
                    final String receiveUid = receiveUidEt.getText().toString();
                    if (!TextUtils.isEmpty(receiveUid)) {
                        ChatNotifyRules.msgFilterEnabled = true;
                        final String openId = UserSession.instance.getUid();
                        final TestSwitchAct context = this;
                        // One SendMessageTask runs on a pool thread between the current uid and
                        // the typed receiver uid.
                        ThreadPools.startThread(
                                new SendMessageTask(context, openId, receiveUid), "sendMessageInfinite", 10);
                    }
                }
            } else {
                ChatNotifyRules.msgFilterEnabled = false;
            }
            if (sendText != null) {
                sendText.setText(ChatNotifyRules.msgFilterEnabled ? "stop" : "send");
            }
        } else if (v.getId() == R.id.receiveTv) {
            if (!ChatNotifyRules.msgFilterActive) {
                // 循环接收10个用户的消息
                if (!ChatNotifyRules.msgFilterActive) {
                    // The flag is set before the ten ReceiveMessageTask threads start, one for
                    // each test uid, name and code triple.
                    ChatNotifyRules.msgFilterActive = true;
                    for (int i = 0; i < 10; i++) {
                        final String uid = testUids[i];
                        final String displayName = testNames[i];
                        final int code = testCodes[i];
                        ThreadPools.startThread(
                                new ReceiveMessageTask(TestSwitchAct.this, uid, displayName, code),
                                "receiveMessageInfinite", 10);
                    }
                }
            } else {
                ChatNotifyRules.msgFilterActive = false;
            }
            // The label shows "stop" while the receive flag is set and "start" otherwise.
            if (receiveText != null) {
                receiveText.setText(ChatNotifyRules.msgFilterActive ? "stop" : "start");
            }
        } else if (v.getId() == R.id.send_country_code_tv) {
            // Input is upper-cased first, so "jp" matches "JP" and moves the spinner to index 6.
            String inputCode = countryCodeEt.getText().toString().toUpperCase();
            List<String> localCountries = new ArrayList<>();
            for (int i = 0; i<countries.size(); i++) {
                localCountries.add(countries.get(i).code);
            }
            if ("".equals(inputCode)) {
                ToastUtils.showText(this, "You did not enter anything!", Toast.LENGTH_SHORT);
            } else {
                // A code outside the list, such as "FR", is still saved and toasted, but the
                // spinner keeps its current row.
                if (localCountries.contains(inputCode)) {
                    int selectedIndex = countryAdapter.indexOfCountry(inputCode);
                    notifiSpinner.setSelection(selectedIndex);
                }
                countryCode = inputCode;
                ConfigHelper.setCountryCode(countryCode);
                ToastUtils.showText(this, "you have set the country code to "+inputCode, Toast.LENGTH_SHORT);
            }
        } else if (v.getId() == R.id.request_ad_tv) {
            String campaignId = adCampaignEt.getText().toString();
            if (TextUtils.isEmpty(campaignId)) {
                showToastText("campaign is empty");
                return;
            }
            // The loading dialog is shown here; closing it is left to the RequestAdCallback passed
            // with the request.
            showLoadingDialog();
            CampaignAdMessageRequest request = new CampaignAdMessageRequest(
                    campaignId, "", new RequestAdCallback(this));
            HttpManager.getInstance().sendMessage(request);
        } else if (v.getId() == R.id.send_follow) {

            String s_users = userNumEt.getText().toString();
            int users = 0;

            // Empty or non-numeric input leaves users at 0, and sendMessages then returns without
            // sending.
            try {
                users = Integer.parseInt(s_users);
            } catch (Exception e) {
            }

            sendMessages(users, true, 1);

        } else if (v.getId() == R.id.send_unfollow) {

            String s_users = unfollowUserNumEt.getText().toString();

            int users = 0;

            try {
                users = Integer.parseInt(s_users);
            } catch (Exception e) {
            }

            sendMessages(users, false, 1);

        } else if (v.getId() == R.id.send_unknown) {

            // Sends one message with sender 100001 and id "follow_0", passing 2 for the last two
            // content arguments instead of 1.
            sendMessages(1, true, 2);

        } else if (v.getId() == R.id.send_unfollow_follow) {

            String s_users = ((EditText) findViewById(R.id.unfollowUserfollowNum)).getText().toString();

            int users = 0;

            try {
                users = Integer.parseInt(s_users);
            } catch (Exception e) {
            }

            // For users = 2 this builds senders 400001 and 400002 with ids "unfollow_0" and
            // "unfollow_1", using content type 50009, and posts 71 after each so the third counter
            // label advances.
            if (users > 0) {
                for (int i = 0; i < users; i++) {
                    String sender = (i + 400001) + "";
                    String mMsgId = "unfollow_" + i;
                    int role = testCodes[i % 8];
                    String nickname = "我是陌生人" + i;
                    LetterTxtMsgContent content = new LetterTxtMsgContent(sender, UserSession.instance.getUid(),
                            String.valueOf(System.currentTimeMillis()), 1, nickname,
                            "", mMsgId, role, String.valueOf(MessageTableNames.MINUS_ONE), "", 3, 50009, "", 1, 1);
                    io.rong.imlib.model.Message message = new io.rong.imlib.model.Message();
                    message.setSentTime(System.currentTimeMillis());
                    message.setReceivedTime(System.currentTimeMillis());
                    // Only these messages set type to 2 before being written.
                    content.letterMsg.type = 2;
                    content.letterMsg.receiveMessage(message);
                    handler.sendEmptyMessage(71);
                }
            }
        }
    }

    /**
     * Builds num fake letters addressed to the current uid and delivers each through
     * receiveMessage; true picks base sender 100001, "follow_" ids, nickname 我是好友 and content type
     * 50008, while false picks 200001, "unfollow_", 我是陌生人 and 50009.
     */
    public final void sendMessages(int num, boolean isUnfollowPeerMsg, int type) {
        // Zero or negative counts, including the 0 left by failed parsing in onClick, send
        // nothing.
        if (num <= 0) return;
        for (int i = 0; i < num; i++) {
            // Example: num = 3 with true gives senders 100001, 100002, 100003, ids "follow_0" to
            // "follow_2" and roles 11, 12, 13.
            String sender = ((isUnfollowPeerMsg ? 100001 : 200001) + i) + "";
            String mMsgId = (isUnfollowPeerMsg ? "follow_" : "unfollow_") + i;
            int role = testCodes[i % 8];
            String nickname = (isUnfollowPeerMsg ? "我是好友" : "我是陌生人") + i;
            int contentType = isUnfollowPeerMsg ? 50008 : 50009;
            LetterTxtMsgContent content = new LetterTxtMsgContent(sender, UserSession.instance.getUid(),
                    String.valueOf(System.currentTimeMillis()), 1, nickname,
                    "", mMsgId, role, String.valueOf(MessageTableNames.MINUS_ONE), "", 3, contentType, "", type, type);
            io.rong.imlib.model.Message message = new io.rong.imlib.model.Message();
            message.setSentTime(System.currentTimeMillis());
            message.setReceivedTime(System.currentTimeMillis());
            content.letterMsg.receiveMessage(message);
            // One handler message per letter, 69 or 70, so the matching counter label advances
            // once per delivered letter.
            handler.sendEmptyMessage(isUnfollowPeerMsg ? 69 : 70);
        }
    }

    /**
     * Wraps sender, receiver and text in a PushConverseDataRequest stamped with the current time
     * in milliseconds.
     */
    public final PushConverseDataRequest createMessage(String fromUserId, String toUserId,  String msg) {
        PushConverseDataRequest message = new PushConverseDataRequest(fromUserId, toUserId, msg, 1);
        message.timestamp = System.currentTimeMillis();
        return message;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.network_request_count) {
            AppHelper.saveBoolSetting("Test_Count_close", isChecked);
        } else if (id == R.id.infoc_switch) {
            InfocSettings.enabled = isChecked;
        } else if (id == R.id.game_live_switch) {
            AppHelper.saveIntSetting("config_game_live_switch", isChecked ? 1 : 0);
        } else if (id == R.id.video_info_debug_switch) {
            AppHelper.saveIntSetting("config_video_info_switch", isChecked ? 1 : 0);
        } else if (id == R.id.switch_breakpad) {
            AppHelper.saveBoolSetting("config_open_breakpad", isChecked);
            // The breakpad setting is only stored here, so the toast tells the tester to restart
            // the app.
            showToastText("测试环境才有用!!   kill app!");
        }
    }

    /**
     * Runs a GC request first, then allocates size megabytes on the handler's thread one second
     * later; for size 100 that is 100 * 1024 * 1024 = 104,857,600 bytes, and the 512 limit checked
     * by the caller keeps the product within int range.
     */
    public final void allocateMemory(final int size) {
        System.gc();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                byte[] b = new byte[size * 1024 * 1024];
                keepBytes(b);
                showToastText(size + "MB allocated");
            }
        }, 1000L);
    }

    /**
     * Returns its argument unchanged; the allocation passes through it after being made.
     */
    public static byte[] keepBytes(byte[] b) {
        return b;
    }
}
