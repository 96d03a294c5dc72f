/*
 * Shows a broadcast's reward data and pay ranking list for the video id read from the launching
 * intent. onCreate wires two close listeners, chooses between the data header and a bottom tip by
 * account level and region, and binds an AnchorLevelPayListAdapter keyed by the video id. It then
 * shows the loading dialog and sends an AnchorGrowthDataRequest whose response goes to
 * BroadcastRewardResultListener, and reports event action 1. reportRewardEvent builds the event
 * values, filling in the current user's id and level.
 */
package com.app.user.anchor.level;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.LowMemImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class BroadcastRewardListAct extends BaseActivity {
    public static final int DEFAULT_RESULT_CODE = 0;
    public View headerLayout;
    public TextView timeText;
    public TextView watchNumText;
    public TextView kcoinNumText;
    public TextView payNumText;
    public PullToRefreshListView rankingListView;
    public View emptyView;
    public AnchorLevelPayListAdapter payAdapter;
    public String videoId;
    public LowMemImageView closeImageView;
    public TextView bottomTipsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_broadcast_reward);
        // Must run before the adapter and request are set up, because both use videoId; its return
        // value is not checked here.
        parseIntentData();
        headerLayout = findViewById(R.id.live_data_header_layout);
        ((LowMemImageView) findViewById(R.id.iv_close)).setOnClickListener(new BroadcastRewardListAct$1(this));

        this.closeImageView = findViewById(R.id.iv_close2);
        this.closeImageView.setOnClickListener(new BroadcastRewardListAct$2(this));

        this.bottomTipsText = findViewById(R.id.bottom_tips_tv);

        // Level 30 or more on an overseas build shows the header. Otherwise, for example at level
        // 29, the second close button and the bottom tip are shown, and the header keeps its
        // layout visibility.
        if (AccountManager2.INSTANCE.getCurrentAccount().level >= 30 && LiveMeCommonFlavor.isOverseas()) {
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            closeImageView.setVisibility(View.VISIBLE);
            bottomTipsText.setVisibility(View.VISIBLE);
        }
        timeText = findViewById(R.id.tv_time);
        watchNumText = findViewById(R.id.txt_live_end_watch_num);
        payNumText = findViewById(R.id.tv_pay_num);
        kcoinNumText = findViewById(R.id.txt_live_end_kcoin_num);
        emptyView = findViewById(R.id.ll_empty);
        rankingListView = (PullToRefreshListView) findViewById(R.id.ranking_list_data);
        // Pull-to-refresh is turned off, so the list only displays the data from the single
        // request.
        rankingListView.setMode(PullToRefreshBase.Mode.DISABLED);
        payAdapter = new AnchorLevelPayListAdapter(this);
        payAdapter.anchorId = videoId;
        rankingListView.setAdapter(payAdapter);
        // The loading dialog is shown before the request goes out; the result listener receives
        // the response.
        showLoadingDialog();
        AnchorGrowthDataRequest request = new AnchorGrowthDataRequest(videoId,
                new BroadcastRewardResultListener(this));
        HttpManager.getInstance().sendMessage(request);
        reportRewardEvent(1, videoId, "0", 0, 0);
    }

    /**
     * A null live id, guid or user id becomes an empty string, and any '&' becomes '_', so "a&b"
     * is stored as "a_b". Action, sn and followstate are stored as ints, and the account level is
     * stored as a long.
     */
    public static void reportRewardEvent(int action, String liveId, String guid,
                                         int sn, int followstate) {
        ContentValues content = new ContentValues();
        content.put("action", Integer.valueOf(action));
        liveId = liveId == null ? "" : liveId;
        content.put("liveid2",
                !TextUtils.isEmpty(liveId) ? liveId.replace("&", "_") : liveId);
        guid = guid == null ? "" : guid;
        content.put("guid",
                !TextUtils.isEmpty(guid) ? guid.replace("&", "_") : guid);
        content.put("sn", Integer.valueOf(sn));
        content.put("followstate", Integer.valueOf(followstate));
        String id = AccountManager2.INSTANCE.getUserId();
        id = id == null ? "" : id;
        content.put("userid2",
                !TextUtils.isEmpty(id) ? id.replace("&", "_") : id);
        content.put("level2",
                Long.valueOf(AccountManager2.INSTANCE.getCurrentAccount().level));
    }

    /**
     * videoId stays null when there is no intent or no extra_vid; the result comes from the base
     * class's initParams.
     */
    public boolean parseIntentData() {
        Intent intent = getIntent();
        if(intent != null) {
            videoId = intent.getStringExtra("extra_vid");
        }
        return super.initParams();
    }
}
