/*
 * Shows one of nine policy or help pages in a WebView, picked by the integer extra "WEB_TYPE" that
 * open() puts on the launch Intent. onCreate sets up the title bar, then maps the type to a page
 * URL with the area/language query attached and to a matching left-title string. onPause and
 * onResume pass through to the WebView's own onPause/onResume by reflection and ignore any
 * failure. Back press and the left-area tap both close the screen, but only back press sets the
 * slide-out animation.
 */
package com.app.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;

import app.config2.UrlConfig;
import app.global.UrlHelper;
import com.app.LiveMeCommonFlavor;
import com.app.common.webview.LiveWebView;
import com.app.live.uicommon.R;
import com.app.util.UserUtils;

/**
 * "about us" WebView
 */

public class AboutWebViewActivity extends BaseActivity {

    /**
     * Shows the page title; onCreate sets its text only for types 1 to 9.
     */
    public TextView titleLeft;
    /**
     * Set in onCreate and used by the reflective lifecycle calls in onPause and onResume.
     */
    public LiveWebView webView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the slide animation applies to this activity's
        // closing transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_about_webview);
        webView = (LiveWebView) findViewById(R.id.webView1);
        findViewById(R.id.title);
        // Tapping the left area only calls finish(), so unlike back press it uses the default exit
        // animation.
        findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleLeft = (TextView) findViewById(R.id.title_left);
        titleLeft.setVisibility(View.VISIBLE);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setVisibility(View.GONE);
        TextView titleRight = (TextView) findViewById(R.id.title_right);
        titleRight.setVisibility(View.GONE);

        // A missing extra gives -1, which falls to the default case: no URL loads and titleLeft
        // keeps its layout text.
        int webType = getIntent().getIntExtra("WEB_TYPE", -1);
        StringBuilder builder;
        switch(webType){
            case 1: // terms of service
                // Example: for the Linkv product this builds hostUrl() +
                // "/app/protocol/terms.html?" + query, and for other products it builds hostUrl()
                // + "/protocol/terms.html?" + query. The trailing "?" lets the area/language query
                // follow directly.
                webView.loadUrl(UrlConfig.hostUrl() + (LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.Linkv? "/app" : "") + "/protocol/terms.html?" + UserUtils.getAreaLanguageQuery());
                titleLeft.setText(R.string.policy_login_term_of_service);
                break;
            case 2: // EULA
                builder = new StringBuilder();
                // Unlike cases 1 and 3, cases 2 and 4 to 9 build their base URL through
                // UrlHelper.appendPath rather than hostUrl() with the Linkv "/app" branch. The
                // area/language query is then appended after the "?".
                UrlHelper.appendPath(builder, "/protocol/eula.html?");
                webView.loadUrl(builder.append(UserUtils.getAreaLanguageQuery()).toString());
                titleLeft.setText(R.string.text_eula);
                break;
            case 3: // privacy policy
                webView.loadUrl(UrlConfig.hostUrl() + (LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product.Linkv? "/app" : "")  + "/protocol/privacy.html?" + UserUtils.getAreaLanguageQuery());
                titleLeft.setText(R.string.text_privacy);
                break;
            case 4: // community policy
                builder = new StringBuilder();
                UrlHelper.appendPath(builder, "/protocol/community_policy.html?");
                webView.loadUrl(builder.append(UserUtils.getAreaLanguageQuery()).toString());
                titleLeft.setText(R.string.community_policy);
                break;
            case 5: // general contest rules
                builder = new StringBuilder();
                UrlHelper.appendPath(builder, "/protocol/general_contest_rules.html?");
                webView.loadUrl(builder.append(UserUtils.getAreaLanguageQuery()).toString());
                titleLeft.setText(R.string.general_contest_rule);
                break;
            case 6: // broadcaster violation policy
                builder = new StringBuilder();
                UrlHelper.appendPath(builder, "/protocol/violationpolicy.html?");
                webView.loadUrl(builder.append(UserUtils.getAreaLanguageQuery()).toString());
                titleLeft.setText(R.string.broadcaster_violation_policy);
                break;
            case 7: // guidelines
                builder = new StringBuilder();
                UrlHelper.appendPath(builder, "/protocol/guidelines.html?");
                webView.loadUrl(builder.append(UserUtils.getAreaLanguageQuery()).toString());
                titleLeft.setText(R.string.about_us_item_guide_line);
                break;
            case 8: // safety advocate applicants
                builder = new StringBuilder();
                UrlHelper.appendPath(builder, "/protocol/safetyadvocateapplicant.html?");
                webView.loadUrl(builder.append(UserUtils.getAreaLanguageQuery()).toString());
                titleLeft.setText(R.string.about_us_item_advocate);
                break;
            case 9: // parents guide
                builder = new StringBuilder();
                UrlHelper.appendPath(builder, "/protocol/parentsguide.html?");
                webView.loadUrl(builder.append(UserUtils.getAreaLanguageQuery()).toString());
                titleLeft.setText(R.string.about_us_item_parents_guide);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finds the method by name at runtime; catching Throwable means a missing method, or any
        // error it throws, never stops the pause.
        try {
            Method method = webView.getClass().getMethod("onPause");
            method.invoke(webView);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: the WebView's onResume runs reflectively, and any failure is ignored.
        try {
            Method method = webView.getClass().getMethod("onResume");
            method.invoke(webView);
        } catch (Throwable e) {
        }
    }

    public static void open(Context context, int type) {
        Intent intent = new Intent(context, AboutWebViewActivity.class);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only values 1 to 9 load a page; any other value gives a screen with no content loaded.
        intent.putExtra("WEB_TYPE", type);

        context.startActivity(intent);
    }
}
