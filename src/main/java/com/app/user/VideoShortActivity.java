/*
 * Hosts a VideoShortFra fragment in R.id.content, with a record button and a back arrow in the
 * title bar. Activity results are passed on to the fragment. A new intent replaces the current one
 * and initParams runs again. On back, a launch whose pageFrom is 5 or 2 first opens
 * VideoListActivity with source 4. Every back press reports kewl_videolist_action with action 1.
 */
package com.app.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.live.ui.AnalyticsReporter;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;
import com.app.live.activity.VideoListActivity;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;

public class VideoShortActivity extends BaseActivity {

    public VideoShortFra shortVideoFragment;
    public ImageView recordButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment only after onCreate has created it; before that the null
        // check skips the call.
        if (shortVideoFragment != null) {
            shortVideoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that later getIntent() calls see the new intent rather than the
        // one from the first launch.
        setIntent(intent);
        initParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_short_2);

        initParams();
        recordButton = (ImageView) findViewById(R.id.video_record);
        recordButton.setOnClickListener(new VideoShortActivity$1(this));

        findViewById(R.id.img_left).setOnClickListener(new VideoShortActivity$2(this));
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setVisibility(View.VISIBLE);
        title_text.setText(R.string.home_tab_title_short_video);

        TextView title_left = (TextView) findViewById(R.id.title_left);
        title_left.setVisibility(View.GONE);

        TextView title_right = (TextView) findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);

        shortVideoFragment = new VideoShortFra();
        // commitAllowingStateLoss commits even after state has been saved, so it avoids an
        // IllegalStateException, but the transaction may be lost if the state is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.content, shortVideoFragment, "mVideoShortFra").commitAllowingStateLoss();
        // Uses 1 as the first argument here; the record click in VideoShortActivity$1 uses 2.
        AnalyticsReporter.reportBroadcastStart((short) 1, (byte) 32, (byte) 11, "", (byte) 0, 0, "");
    }

    @Override
    public void onBackPressed() {
        // pageFrom is taken from BaseActivity and refers to the launch source passed through
        // newIntentWithPageFrom.
        if (pageFrom == 5 || pageFrom == 2) {
            VideoListActivity.startWithSource(this, 4);
        }
        super.onBackPressed();
        StatEvent event = new EventBuilder("kewl_videolist_action");
        event.params.put("action", Integer.valueOf(1));
        event.report();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseActivity.cleanUp();
    }

    public static void start(Context context, byte fromType) {
        // A null context returns without starting anything.
        if (context == null) {
            return;
        }
        context.startActivity(BaseActivity.newIntentWithPageFrom(context, VideoShortActivity.class, fromType));
    }

    public static void startWithPage(Context context, byte fromType, byte page) {
        if (context == null) {
            return;
        }
        Intent mIntent = BaseActivity.newIntentWithPageFrom(context, VideoShortActivity.class, fromType);
        // The page value is stored as a byte extra under "lm_view_start_page", so code reading it
        // must read it as a byte.
        mIntent.putExtra("lm_view_start_page", page);
        context.startActivity(mIntent);
    }

}
