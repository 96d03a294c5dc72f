/*
 * Shows the push URL passed in the "upliveUrl" extra along with instructions. Back closes the
 * screen, the share icon opens an email draft to the account's own address with the URL in the
 * body, and the underlined detail link opens the FAQ page in ActivityAct. Views are found and
 * given their listeners in onCreate, and one onClick dispatches on which view was tapped.
 */
package com.app.record.game;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.pay.CommonUtils2;

import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountHelper;
import com.app.view.LowMemImageView;

public class GamePcInstrutionsAct extends BaseActivity implements View.OnClickListener {

    public View backButton, tipRoot;
    public String pushUrl;
    public LowMemImageView shareButton;
    public TextView detailUrlView;


    /**
     * Both URLs are built once at class load by having CommonUtils2 add its prefix to the path.
     */
    public static final String FAQ_URL = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/faq/game.html");
    public static final String GUIDE_URL = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/activity/2017/gameapplyandguideline/index.html");


    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == shareButton) {
            // The recipient is the account's own email; it is looked up again below to build the
            // mailto URI.
            String email = AccountHelper.findAccountEmail(this);

            String emailaddress[] = new String[]{email};
            String urlAddress = "URL address";
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse(CommonUtils2.newBuilderWith("mailto:").append(AccountHelper.findAccountEmail(this)).toString()));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, emailaddress);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, urlAddress);
            emailIntent.putExtra(Intent.EXTRA_TEXT,
                    "URL address : " + pushUrl);
            startActivity(emailIntent);
        } else if (v == detailUrlView) {
            ActivityAct.launchWithTitleText(GamePcInstrutionsAct.this, FAQ_URL, "");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uplive_prepare_pc_layout);
        Intent intent = getIntent();
        if (intent != null) {
            // pushUrl stays null when the extra is missing, and the URL TextView then shows empty
            // text.
            pushUrl = intent.getStringExtra("upliveUrl");
        }
        tipRoot = findViewById(R.id.pc_tip_root);
        tipRoot.setVisibility(View.VISIBLE);
        backButton = findViewById(R.id.pc_back);
        ((TextView) findViewById(R.id.tv_push_url)
        ).setText(
                pushUrl
        );
        shareButton = (LowMemImageView) findViewById(R.id.iv_pc_share);
        findViewById(R.id.txt_pc_video_start_live).setVisibility(View.GONE);
        detailUrlView = (TextView) findViewById(R.id.tv_detail_url);
        // ORs the underline flag into the existing paint flags so other text styling is kept.
        detailUrlView.setPaintFlags(detailUrlView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        detailUrlView.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
