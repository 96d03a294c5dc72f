/*
 * Builds the About screen: a title bar, a version label, a list of policy rows and a memory
 * readout, plus hidden tap gestures. onCreate points most rows at this activity's onClick. That
 * method opens AboutWebViewActivity with a per-row integer, or sends a VIEW intent for the
 * official site. Two hidden gestures count rapid taps against a last-tap timestamp field: one
 * toggles the "shortvideo_open" preference, the other sends an IP info request. A test switch row
 * opens PushSettingPersonal and is made visible only when the "test_switch_show" preference is
 * true.
 */
package com.app.user;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.context.AppState;
import app.global.CountryCodes;
import app.global.PrefsWriter;
import app.net.request.IpInfoRequest;
import app.global.UrlHelper;
import app.pay.CommonUtils2;
import app.ui.toast.ToastUtils;
import app.util2.PrefsStore;

import com.app.apollo.ext.CallbackRouter;
import com.app.common.http.HttpManager;
import com.app.live.activity.AboutWebViewActivity;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.view.BaseImageView;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Counts fast taps on the debug switch and is reset to DEFAULT_VALUE whenever the gap since
     * lastDebugClickTime is 200 ms or more.
     */
    public int debugClickCount = 0;
    public long lastDebugClickTime;
    public long lastTitleClickTime;
    public PrefsStore sharedPrefs;
    public View testSwitchView;
    public int shortVideoClickCount = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.title);
        findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AboutActivity.this.finish();
            }
        });
        TextView titleLeft = (TextView) findViewById(R.id.title_left);
        titleLeft.setText(R.string.about_us);
        titleLeft.setVisibility(0);
        ((TextView) findViewById(R.id.title_text)).setVisibility(8);
        TextView titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setVisibility(View.VISIBLE);
        // The right title label holds only spaces, so it is an invisible but tappable target for
        // the short-video toggle.
        titleRight.setText("        ");
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // A tap counts only if it lands within 300 ms of the previous one. Example: taps
                // at 0, 200 and 400 ms give counts 0, 1 and 2, so the third tap flips the flag.
                if (now - lastTitleClickTime < 300L) {
                    shortVideoClickCount++;
                    if (shortVideoClickCount == 2) {
                        // The toast reports the state after the flip: a stored true is about to
                        // become false, hence "closed".
                        boolean shortvideoStatus = PrefsStore.getInstance(AppState.application).getBoolean("shortvideo_open", false);
                        if (shortvideoStatus) {
                            ToastUtils.showText(AboutActivity.this, "Short Video is closed", 0);
                        } else {
                            ToastUtils.showText(AboutActivity.this, "Short Video is open", 0);
                        }
                        PrefsStore store = PrefsStore.getInstance(AppState.application);
                        boolean newStatus = !shortvideoStatus;
                        // Writes the inverted flag back under the same key, then resets the
                        // counter so the next toggle needs another three quick taps.
                        PrefsWriter.putBoolean(store.editor, "shortvideo_open", newStatus, newStatus, store, "shortvideo_open");
                        AboutActivity.this.shortVideoClickCount = 0;
                    }
                } else {
                    AboutActivity.this.shortVideoClickCount = 0;
                }
                lastTitleClickTime = System.currentTimeMillis();
            }
        });
        ((TextView) findViewById(R.id.id_version)).setText("4.5.25(45252901)");
        testSwitchView = findViewById(R.id.test_switch);
        sharedPrefs = PrefsStore.getInstance(this);
        // The test switch keeps its layout visibility unless the preference is true.
        if (sharedPrefs != null && sharedPrefs.getBoolean("test_switch_show", false) && testSwitchView.getVisibility() != View.VISIBLE) {
            testSwitchView.setVisibility(View.VISIBLE);
        }
        testSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = AboutActivity.this;
                if (context != null) {
                    context.startActivity(BaseActivity.newIntent(context, PushSettingPersonal.class));
                }
            }
        });
        findViewById(R.id.terms).setOnClickListener(this);
        findViewById(R.id.eula).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
        findViewById(R.id.official_web).setOnClickListener(this);
        View contest = findViewById(R.id.contest_rules);
        contest.setVisibility(View.VISIBLE);
        contest.setOnClickListener(this);
        // The violation policy row is shown and clickable only when the account's country code
        // passes CountryCodes.isUs and CommonsSDK.isMainApp() is true; otherwise it gets no
        // listener.
        boolean showViolationPolicy = CountryCodes.isUs(AccountManager2.INSTANCE.getCurrentAccount().countryCode) && CommonsSDK.isMainApp();
        View violation = findViewById(R.id.violation_policy);
        if (showViolationPolicy) {
            violation.setVisibility(View.VISIBLE);
            violation.setOnClickListener(this);
        }
        ((BaseImageView) findViewById(R.id.logo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        View community = findViewById(R.id.community_policy);
        community.setVisibility(View.VISIBLE);
        community.setOnClickListener(this);
        View guideLine = findViewById(R.id.item_guide_line);
        guideLine.setVisibility(View.VISIBLE);
        guideLine.setOnClickListener(this);
        findViewById(R.id.item_advocate).setOnClickListener(this);
        View parentsGuide = findViewById(R.id.item_parents_guide);
        parentsGuide.setOnClickListener(this);
        // The parents guide row is hidden only when isRoyalFlavor() is true and isLmproOrAthena()
        // is false.
        if (!CommonsSDK.isLmproOrAthena() && CommonsSDK.isRoyalFlavor()) {
            parentsGuide.setVisibility(View.GONE);
        } else {
            parentsGuide.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.debug_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // Uses the same counting as the title gesture, but with a 200 ms window. The
                // request goes out only when the count reaches exactly 10, which is the eleventh
                // fast tap. Further fast taps count past 10 and send nothing more. The reply is
                // routed through CallbackRouter with this activity and code 19.
                if (now - lastDebugClickTime < 200) {
                    debugClickCount++;
                    if (debugClickCount == 10) {
                        HttpManager.getInstance().sendMessage(new IpInfoRequest(new CallbackRouter(AboutActivity.this, 19)));
                    }
                } else {
                    debugClickCount = DEFAULT_VALUE;
                }
                lastDebugClickTime = System.currentTimeMillis();
            }
        });
        ((TextView) findViewById(R.id.tv_max_mem)).setText(CommonUtils2.newBuilderWith("max mem : ").append(CommonsSDK.getMaxMemory() / 1024 / 1024).append("MB").toString());
    }

    /**
     * Each row id maps to a fixed integer passed to AboutWebViewActivity.open with the application
     * context; any other id does nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.terms) {
            AboutWebViewActivity.open(AppState.application, 1);
        } else if (id == R.id.eula) {
            AboutWebViewActivity.open(AppState.application, 2);
        } else if (id == R.id.privacy) {
            AboutWebViewActivity.open(AppState.application, 3);
        } else if (id == R.id.community_policy) {
            AboutWebViewActivity.open(AppState.application, 4);
        } else if (id == R.id.contest_rules) {
            AboutWebViewActivity.open(AppState.application, 5);
        } else if (id == R.id.violation_policy) {
            AboutWebViewActivity.open(AppState.application, 6);
        } else if (id == R.id.official_web) {
            String url = UrlHelper.appendBaseUrl(new StringBuilder(), "/?f=aboutus");
            Uri uri = Uri.parse(url);
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                uri = Uri.parse("http://" + url);
            }
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(268435456);
            // If no app handles the intent, the exception is only logged.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.item_guide_line) {
            AboutWebViewActivity.open(AppState.application, 7);
        } else if (id == R.id.item_advocate) {
            AboutWebViewActivity.open(AppState.application, 8);
        } else if (id == R.id.item_parents_guide) {
            AboutWebViewActivity.open(AppState.application, 9);
        }
    }

}
