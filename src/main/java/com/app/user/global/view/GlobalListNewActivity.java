/*
 * Hosts a GlobalCountryFragment, handing it the page source from the base activity and itself as
 * listener, and closes when the back icon is tapped. When pageFrom is 1, it reports an open event
 * and reports the time from each onResume to the following onStop.
 */
package com.app.user.global.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.letter.chat.StatsReporter;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.view.BaseImageView;

public class GlobalListNewActivity extends BaseActivity implements View.OnClickListener, GlobalCountryFragment.CountryListener {
    public static final int defaultSource = 0;

    public GlobalCountryFragment countryFragment;

    public long clickStartTime = System.currentTimeMillis();

    public static void launch(Context context, long clickTime) {
        Intent intent = new Intent(context, GlobalListNewActivity.class);
        intent.putExtra("global_click_time", clickTime);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_country);

        initParams();

        BaseImageView ivBack = (BaseImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalListNewActivity.this.finish();
            }
        });

        Intent intent = getIntent();
        long clickTime = System.currentTimeMillis();
        if (intent != null) {
            clickTime = intent.getLongExtra("global_click_time", clickTime);
        }

        byte pageFrom = this.pageFrom;

        // 创建 Fragment
        countryFragment = new GlobalCountryFragment();
        // pageFrom comes from the base activity, and the fragment passes it along with each list
        // request.
        countryFragment.clickSource = pageFrom;

        countryFragment.activityListener = this;

        // commitAllowingStateLoss lets the commit proceed even after state has been saved, in
        // which case the transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout, countryFragment)
                .commitAllowingStateLoss();

        if (this.pageFrom == 1) {
            StatsReporter.report(1, "2", "", "");
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageFrom == 1) {
            // Restarting the timer on each resume means each reported stay covers a single
            // resume-to-stop span.
            clickStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pageFrom == 1) {
            long time = System.currentTimeMillis() - clickStartTime;
            // Skips zero or negative spans, such as after a clock change.
            if (time > 0) {
                StatsReporter.reportStayTime(3, time);
            }
        }
    }
}
