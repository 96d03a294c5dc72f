/*
 * Hosts a camera-scanning fragment and routes each decoded string. Links on the app's own host
 * open either a user's profile or an in-app web page, and other http or https links open the web
 * page. Links on hosts containing one specific name, and anything that is not a web link, show a
 * "scan unable" toast. The canScan flag lets only one result be handled at a time: the callback
 * clears it on entry, sets it again on every refused result, and onResume resets it so a new scan
 * is accepted after returning from a launched screen.
 */
package com.app.user.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.context.AppState;
import app.config2.UrlConfig;
import app.task.queue.UrlParser;
import app.ui.toast.ToastUtils;

import com.app.live.activity.BaseActivity;
import com.app.notification.ActivityAct;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;
import com.europe.live.R;

import app.resources.ResourceProvider;

import qrcode.QrImageCallback;

/**
 * 扫一扫界面
 */
public class ScanActivity extends BaseActivity implements View.OnClickListener {
    public CaptureFragment captureFragment = null;
    public boolean canScan = true;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.qr_act_back) {
            finish();
        }
    }

    public QrImageCallback scanCallback = new QrImageCallback() {
        @Override
        public void onScanResult(Bitmap bitmap, String content) {
            // Drops results that arrive while an earlier one is still being handled, such as
            // repeated decodes of the same code.
            if (!canScan) {
                return;
            }
            canScan = false;

            if (content != null) {
                try {
                    UrlParser p = new UrlParser(content.trim());
                    String scheme = (String) p.scheme;
                    String host = p.host != null ? (String) p.host : "";
                    // A null scheme or a scheme other than http or https skips this block and
                    // reaches the toast after the try, and so does a parse exception.
                    if (TextUtils.equals("http", scheme) || TextUtils.equals("https", scheme)) {
                        if (p.toString().contains(UrlConfig.hostUrl())) {
                            String query = p.query != null ? (String) p.query : "";
                            // A profile link needs the user-center URL, an s parameter, and a
                            // query that is all digits once "s=" is removed: "s=12345" passes,
                            // while "s=12a" or "s=1&x=2" opens as a web page instead.
                            if (p.toString().contains(UrlConfig.userCenterUrl) && p.getParam("s") != null && query.replace("s=", "").matches("[0-9]+")) {
                                String uid = p.getParam("s");
                                // Scanning one's own code just closes the scanner.
                                if (AccountManager2.INSTANCE.getUserId().equals(uid)) {
                                    finish();
                                } else {
                                    BaseAnchorAct.openAnchorWithVideo(ScanActivity.this, uid, null, 0, true);
                                    finish();
                                }
                            } else {
                                // canScan stays false and the activity stays open here; onResume
                                // re-arms scanning when the user comes back.
                                ActivityAct.launchWithTitleBar(ScanActivity.this, content, false);
                            }
                        } else if (host.contains("bigo") || host.contains("Bigo") || host.contains("BIGO")) {
                            // Hosts containing this name in any of the three casings are refused
                            // with the same toast, and scanning is re-armed.
                            canScan = true;
                            captureFragment.stopDecoding();
                            ToastUtils.showText(AppState.application.getApplicationContext(), ResourceProvider.getInstance().getString(R.string.scan_unable),
                                    Toast.LENGTH_SHORT);
                        } else {
                            ActivityAct.launchWithTitleBar(ScanActivity.this, content, false);
                        }
                        // Every web branch returns here, so the failure toast below runs only for
                        // null content, other schemes or an exception.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ToastUtils.showText(AppState.application.getApplicationContext(), ResourceProvider.getInstance().getString(R.string.scan_unable),
                    Toast.LENGTH_SHORT);
            canScan = true;
            captureFragment.stopDecoding();
        }

        @Override
        public void onScanFailed() {
            ToastUtils.showText(AppState.application.getApplicationContext(), ResourceProvider.getInstance().getString(R.string.scan_unable),
                    Toast.LENGTH_SHORT);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        BaseImageView backBtn = findViewById(R.id.qr_act_back);
        backBtn.setOnClickListener(this);
        captureFragment = new CaptureFragment();
        captureFragment.resultCallback = scanCallback;
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_scan, captureFragment).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needed because the web-page branch leaves canScan false when it launches another screen.
        canScan = true;
    }
}
