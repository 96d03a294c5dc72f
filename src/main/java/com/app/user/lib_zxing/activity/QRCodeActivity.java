/*
 * Hosts a two-page ViewPager with a QR image page and a camera scan page, and acts on whatever the
 * scan page decodes. scanCallback is handed to the CaptureFragment when the pages are built. It
 * gates results with canScan, which is cleared on each accepted result and set again on resume or
 * when a result is rejected. Accepted http and https links open either an anchor's page or an
 * in-app web page; anything else shows a scan-failure toast and cancels decoding.
 */
package com.app.user.lib_zxing.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.callback.DensityUtil;
import app.config2.UrlConfig;
import app.task.queue.UrlParser;
import app.context.AppState;
import qrcode.QrImageCallback;
import qrcode.QrPageChangeListener;
import app.report.NetworkReportUtil;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

import com.app.live.activity.BaseActivity;
import com.app.notification.ActivityAct;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.app.user.lib_zxing.adapter.QRCodePagerAdapter;
import com.app.user.lib_zxing.view.QRCodeImageFrg;
import com.app.util.PermissionUtil;
import com.app.view.BaseImageView;
import com.europe.live.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class QRCodeActivity extends BaseActivity {
    public static void launch(Context ctx) {
        // A null context is ignored; otherwise the activity is started through the permission
        // helper with the camera permission set.
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, QRCodeActivity.class);
        PermissionUtil.startActivityWithPermissions(ctx, intent, PermissionUtil.cameraPermissions, null);
    }

    public List<Fragment> fragments = null;
    public boolean flag = true;
    public ViewPager viewPager = null;
    public QRCodePagerAdapter pagerAdapter = null;
    public CaptureFragment captureFragment = null;
    public TabLayout tabLayout = null;

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Finishes only for clicks on the back view's id.
            if (view.getId() == R.id.qr_act_back) {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = ResourceProvider.getInstance().getDisplayMetrics();
        if (dm != null) {
            DensityUtil.setScreenSize(dm.widthPixels);
            DensityUtil.setScreenSize(dm.heightPixels);
        }
        setContentView(R.layout.activity_qrcode);
        fragments = new ArrayList<>();
        QRCodeImageFrg qrCodeImageFrg = new QRCodeImageFrg();
        fragments.add(qrCodeImageFrg);
        captureFragment = new CaptureFragment();
        captureFragment.resultCallback = scanCallback;
        fragments.add(captureFragment);
        pagerAdapter = new QRCodePagerAdapter(getSupportFragmentManager(), this, fragments);
        viewPager = findViewById(R.id.qr_act_viewpager);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises a limit below 1 to 1, so with two pages both stay created while either
        // is shown.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(new QrPageChangeListener(this));

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);

        BaseImageView mBack = findViewById(R.id.qr_act_back);
        mBack.setOnClickListener(backClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a page opened by a scan re-enables scanning, since handled links leave
        // canScan false.
        canScan = true;
    }

    public boolean canScan = true;

    public QrImageCallback scanCallback = new QrImageCallback() {
        @Override
        public void onScanResult(Bitmap bitmap, String result) {
            // Only the first result is handled until canScan is reset; results arriving meanwhile
            // are dropped.
            if (canScan == false) {
                return;
            }
            canScan = false;
            if (result != null) {
                try {
                    String url = result.trim();
                    UrlParser uri = new UrlParser(url);
                    String scheme = (String) uri.scheme;
                    String host = (String) uri.host;
                    if (host == null) {
                        host = "";
                    }
                    uri.toString();
                    // Non-web schemes skip this block and fall through to the failure toast below,
                    // as do a null result and any exception thrown while handling it.
                    if (TextUtils.equals("http", scheme) || TextUtils.equals("https", scheme)) {
                        // Links on the app's own host stay in the app; other hosts open as a web
                        // page unless their host contains the name checked below.
                        if (uri.toString().contains(UrlConfig.hostUrl())) {
                            String query = (String) uri.query;
                            if (query == null) {
                                query = "";
                            }
                            // A user-center link opens an anchor only when the query is a number
                            // after removing s=; for example s=12345 yields 12345 and qualifies,
                            // while s=12&x=1 leaves 12&x=1 and opens as a web page.
                            if (uri.toString().contains(UrlConfig.userCenterUrl) && uri.getParam("s") != null && query.replace("s=", "").matches("[0-9]+")) {
                                //如果为userCenter，则跳转直播具体页面
                                String qCode = uri.getParam("s");
                                String curUid = AccountManager2.INSTANCE.getUserId();
                                // Scanning one's own code just closes the scanner.
                                if (curUid.equals(qCode)) {
                                    QRCodeActivity.this.finish();
                                    return;
                                }
                                BaseAnchorAct.openAnchorWithVideo(QRCodeActivity.this, qCode, null, 0, true);
                                QRCodeActivity.this.finish();
                            } else {
                                //跳页
                                ActivityAct.launchWithTitleBar(QRCodeActivity.this, result, false);
                            }
                        } else {
                            // Hosts containing this name in any of the three listed casings are
                            // refused: scanning is re-enabled, decoding cancelled and the failure
                            // toast shown.
                            if (host.contains("bigo") || host.contains("Bigo") || host.contains("BIGO")) {
                                canScan = true;
                                captureFragment.stopDecoding();
                                ToastUtils.showText(AppState.application.getApplicationContext(),
                                        ResourceProvider.getInstance().getString(R.string.scan_unable)
                                        , Toast.LENGTH_SHORT);
                            } else {
                                //跳页
                                ActivityAct.launchWithTitleBar(QRCodeActivity.this, result, false);
                            }
                        }
                        // Handled web links return here with canScan still false, so no further
                        // result is acted on until onResume.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ToastUtils.showText(AppState.application.getApplicationContext(),
                    ResourceProvider.getInstance().getString(R.string.scan_unable), Toast.LENGTH_SHORT);
            canScan = true;
            captureFragment.stopDecoding();
        }

        @Override
        public void onScanFailed() {
            ToastUtils.showText(AppState.application.getApplicationContext(),
                    ResourceProvider.getInstance().getString(R.string.scan_unable), Toast.LENGTH_SHORT);
        }
    };

    public static void reportPageView(QRCodeActivity qrCodeActivity, int curIndex, int showType) {
        ContentValues data = new ContentValues();
        String userId = AccountManager2.INSTANCE.getUserId();
        if (userId == null) {
            userId = "";
        }
        // Empty ids stay empty and each & becomes _, so a1&b2 is stored as a1_b2.
        data.put("userid2", TextUtils.isEmpty(userId) ? userId : userId.replace("&", "_"));
        data.put("data1", NetworkReportUtil.getNetworkType());
        data.put("page", curIndex);
        data.put("showtype", showType);
    }
}
