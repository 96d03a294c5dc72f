/*
 * Builds the top notification settings screen: a title bar and rows that each open another
 * settings activity (letters, live, rich, smart, boost, discover, dynamic). A debug row counts
 * fast taps in lastClickTime and clickCount. A seventh tap, each under 300 ms after the one
 * before, opens a dialog whose input is stored with ConfigHelper.setDebugCountryCode. The dialog
 * is built only while debugDialog is null and gets a MainNotificationDismissListener. On create, a
 * stats call records whether system notifications are enabled.
 */
package com.app.notification;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.live.activity.BaseActivity;
import com.app.live.boost.view.BoostSwitchActivity;
import com.app.live.discover.DiscoverSwitchActivity;
import com.app.live.uicommon.R;
import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.app.util.PermissionUtil;

import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;
import app.notification.listener.MainNotificationBackListener;
import app.notification.listener.MainNotificationDismissListener;
import app.ui.toast.ToastUtils;
import app.user.callbacks.NoticePopStats;

import app.resources.ResourceProvider;

import app.util4.ConfigHelper;

public class MainNotificationSettingAct extends BaseActivity {

    public static final int initialIndex = 0;

    public MainNotificationSettingAct() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_notification_setting_main);

        titleLayout = (ActCustomTitleLayout) findViewById(R.id.layout_title);
        titleLayout.applyTitleBack();
        titleLayout.applyTitleText();
        titleLayout.setTitleText(ResourceProvider.getInstance().getString(R.string.notifications));
        titleLayout.setOnComponentClicked(new MainNotificationBackListener(this));

        findViewById(R.id.item_setting_letter).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(BaseActivity.newIntent(MainNotificationSettingAct.this, NotificationManagerAct.class));
            }
        });
        findViewById(R.id.item_setting_living).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(BaseActivity.newIntent(MainNotificationSettingAct.this, LivingNotificationSettingAct.class));
            }
        });

        // The rich-notice row is made visible here regardless of its visibility in the layout.
        findViewById(R.id.item_setting_rich).setVisibility(View.VISIBLE);
        findViewById(R.id.item_setting_rich).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BaseActivity.newIntent(MainNotificationSettingAct.this, RichNoticeSettingAct.class));
            }
        });
        findViewById(R.id.item_setting_smart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BaseActivity.newIntent(MainNotificationSettingAct.this, SmartNotificationPushAct.class));
            }
        });

        // 连续快速点击 7 次打开调试国家码输入框
        findViewById(R.id.debug_fun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap less than 300 ms after the previous one raises clickCount; a slower tap
                // restarts it at 1. Taps at 0, 200, 400, 600, 800, 1000 and 1200 ms give counts 1
                // to 7 and open the dialog. A 300 ms gap anywhere resets the count to 1.
                long currentClickTime = System.currentTimeMillis();
                if (currentClickTime - lastClickTime < 300L) {
                    ++clickCount;
                    if (clickCount == 7) {
                        // If debugDialog is already set, seven taps only reset the count and show
                        // nothing.
                        if (debugDialog == null) {
                            debugDialog = new MemoryDialog(MainNotificationSettingAct.this);
                            debugDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            final View dialogView = LayoutInflater.from(MainNotificationSettingAct.this).inflate(R.layout.dialog_debug_country_code_fun, null);
                            debugDialog.setContentView(dialogView);
                            debugDialog.setCanceledOnTouchOutside(false);
                            Window window = debugDialog.getWindow();
                            window.setGravity(Gravity.CENTER);
                            // A BitmapDrawable with no bitmap draws nothing, which gives the
                            // dialog window an empty background.
                            window.setBackgroundDrawable(new BitmapDrawable());
                            WindowManager.LayoutParams lp = window.getAttributes();
                            // The dialog is fixed at 288 by 212 dp, converted to pixels by
                            // DensityUtil.
                            lp.height = DensityUtil.dpToPx(212f);
                            lp.width = DensityUtil.dpToPx(288f);
                            window.setGravity(Gravity.CENTER);
                            window.setAttributes(lp);
                            // The OK handler reads the input through this field, so it must point
                            // at the EditText of the dialog being shown.
                            countryCodeInput = (EditText) dialogView.findViewById(R.id.input_et);
                            countryCodeInput.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showSoftKeyboard(view);
                                }
                            });
                            TextView btnOk = (TextView) dialogView.findViewById(R.id.ok_button);
                            btnOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog closes before the input is checked. The text is
                                    // trimmed and upper-cased, so " us " is stored as "US". Empty
                                    // input only shows a toast and stores nothing.
                                    debugDialog.dismiss();
                                    String countryCode = countryCodeInput.getText().toString().trim().toUpperCase();
                                    if (TextUtils.isEmpty(countryCode)) {
                                        ToastUtils.showText(MainNotificationSettingAct.this, "You did not enter anything!", 0);
                                    } else {
                                        ConfigHelper.setDebugCountryCode(countryCode);
                                        ToastUtils.showText(MainNotificationSettingAct.this, "you have set the country code to " + countryCode, 0);
                                    }
                                }
                            });
                            debugDialog.setOnDismissListener(new MainNotificationDismissListener(MainNotificationSettingAct.this));
                            debugDialog.show();
                        }
                        // The count restarts after the seventh tap whether or not a dialog was
                        // opened.
                        clickCount = 0;
                    }
                } else {
                    clickCount = 1;
                }
                // The time is updated on every tap, so the 300 ms limit applies between
                // consecutive taps, not from the first tap.
                lastClickTime = currentClickTime;
            }

        });

        findViewById(R.id.item_boost).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(BaseActivity.newIntent(MainNotificationSettingAct.this, BoostSwitchActivity.class));
            }
        });

        findViewById(R.id.item_discover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(BaseActivity.newIntent(MainNotificationSettingAct.this, DiscoverSwitchActivity.class));
            }
        });

        findViewById(R.id.item_dynamic).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainNotificationSettingAct.this, NotificationDynamicAct.class));
            }
        });

        // The sixth argument is 1 when system notifications are enabled and 2 otherwise; the other
        // values are passed as written.
        NoticePopStats.showSrNotice(1, 1, 999, 999, 999,
                (PermissionUtil.isNotificationEnabled()) ? 1 : 2, 999, 999, 999);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * lastClickTime starts at 0, so the first tap is always slower than 300 ms and sets clickCount
     * to 1.
     */
    public long lastClickTime;
    public int clickCount;
    public MemoryDialog debugDialog;
    public EditText countryCodeInput;
    public ActCustomTitleLayout titleLayout;
}
