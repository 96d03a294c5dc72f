/*
 * Routes an entry from a web page to the QR scanner when an account is logged in and to the splash
 * screen otherwise, then finishes itself once it is no longer visible.
 */
package com.app.user.lib_zxing.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.live.activity.SplashActivity;
import com.app.user.account.AccountManager2;
import com.europe.live.R;

/**
 * 从H5进入扫码页
 * 如果在已登录的情况下，直接进入扫码页面。
 * 如果未登录，则先进入启动页。
 */

public class H5OpenQRActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_open_qr);
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            QRCodeActivity.launch(H5OpenQRActivity.this);
        } else {
            SplashActivity.start(H5OpenQRActivity.this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        finish();
    }
}
