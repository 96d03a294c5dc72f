/*
 * Hosts one GroupShareSelectFragment, built from the intent extras "type", "data" and "source" and
 * placed into the content container.
 */
package com.app.live.activity;

import android.os.Bundle;

import com.app.live.activity.fragment.GroupShareSelectFragment;
import com.app.live.uicommon.R;

public class GroupShareSelectActivity extends BaseActivity {
    public final static int DEFAULT_SOURCE = 0;

    public int mSource = DEFAULT_SOURCE;//来源

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public int type;
    public VideoDataInfo videoInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_share_select);

        // A missing "type" becomes 8 and a missing "source" becomes DEFAULT_SOURCE. A missing
        // "data" leaves videoInfo null, and it is passed on as is.
        type = getIntent().getIntExtra("type", 8);
        videoInfo = (VideoDataInfo) getIntent().getParcelableExtra("data");
        mSource = (int) getIntent().getIntExtra("source", DEFAULT_SOURCE);

        GroupShareSelectFragment fragment = GroupShareSelectFragment.newInstance(videoInfo, type, mSource);
        // commitAllowingStateLoss lets the replace run even after state has been saved, but the
        // transaction is not kept if that state is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }
}
