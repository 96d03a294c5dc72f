/*
 * Two static entry points open the page: requestRecommend fetches first and starts it with the
 * data as an extra, while launch starts it empty so that onCreate fetches. Either way showData
 * fills the anchors list that the grid adapter reads and stores the greeting and expiry, and sayHi
 * then sends one request for all listed uids. Server callbacks are moved to the main thread with
 * MainHandler.post2 before they touch the UI or start an activity.
 */
package com.app.letter.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.group.request.AnchorRecommendRequest;
import app.group.request.SayHiRequest;
import app.letter.listener.RecommendInviteCallback;
import app.logging.MainHandler;
import app.resources.ResourceProvider;
import app.util2.PrefsStore;

import com.app.common.http.HttpManager;
import com.app.letter.view.BO.RecommendAnchorsBean;
import com.app.letter.view.BO.RecommendAnchorsData;
import com.app.letter.view.adapter.RecommendBeautyAdapter;
import com.app.live.activity.BaseActivity;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchors recommended to a new user (act_recommend_page): a grid of anchors and a button that
 * says hi to all of them at once (SayHiRequest); RecommendInviteCallback then records the greeting
 * in each chat and closes the page. Opening the page marks the recommendation as seen for the
 * user.
 */
public class RecommendPageActivity extends BaseActivity {
    /**
     * Key of the RecommendAnchorsData extra; when present, onCreate shows it directly instead of
     * fetching again.
     */
    public static final String EXTRA_DATA = "recommend_anchors_data";

    /**
     * Filled in place by showData; the adapter is given this same list, so after a change only a
     * notify is needed.
     */
    public List<RecommendAnchorsBean> anchors = new ArrayList<>();
    /** The greeting text sent to the anchors. */
    public String recommendKey;
    public long expireTime;
    public View sayHiView;
    public RecommendBeautyAdapter adapter;

    /**
     * Fetches the recommendation and opens the page only when it holds anchors.
     */
    public static void requestRecommend(final Activity activity) {
        if (activity == null) {
            return;
        }
        HttpManager.getInstance().sendMessage(new AnchorRecommendRequest(new app.api.ResultCallback() {
            @Override
            public void onResult(int resultCode, final Object result) {
                // Anything but result code 1 with a RecommendAnchorsData, or an answer without
                // anchors, opens nothing and tells the caller nothing.
                if (resultCode != 1 || !(result instanceof RecommendAnchorsData)) {
                    return;
                }
                final RecommendAnchorsData data = (RecommendAnchorsData) result;
                if (data.recommendAnchors == null || data.recommendAnchors.isEmpty()) {
                    return;
                }
                MainHandler.post2(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the runnable runs, since the activity may have begun
                        // finishing while the request was out.
                        if (!activity.isFinishing()) {
                            Intent intent = new Intent(activity, RecommendPageActivity.class);
                            intent.putExtra(EXTRA_DATA, data);
                            activity.startActivity(intent);
                        }
                    }
                });
            }
        }));
    }

    /**
     * Opens the page, which loads the recommendation itself.
     */
    public static void launch(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, RecommendPageActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recommend_page);
        // The flag is stored for the current user id as soon as the page opens, before any data
        // loads and even if loading then fails.
        PrefsStore.getInstance(this).setVisitorRecommendShown(AccountManager2.INSTANCE.getUserId(), true);
        findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_text)).setText(ResourceProvider.getInstance().getString(R.string.beauty_recommend_to_you));
        ((TextView) findViewById(R.id.recommend_tips)).setText(ResourceProvider.getInstance().getString(R.string.beauty_recommend_to_you_tips));
        RecyclerView list = findViewById(R.id.recommend_list);
        // Three anchors per row.
        list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RecommendBeautyAdapter(this, anchors);
        list.setAdapter(adapter);
        sayHiView = findViewById(R.id.recommend_say_hi);
        sayHiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sayHi();
            }
        });

        // With no extra the page was opened by launch, so it fetches the recommendation itself
        // under a loading dialog.
        RecommendAnchorsData data = getIntent().getParcelableExtra(EXTRA_DATA);
        if (data != null) {
            showData(data);
        } else {
            showLoadingDialog();
            HttpManager.getInstance().sendMessage(new AnchorRecommendRequest(new app.api.ResultCallback() {
                @Override
                public void onResult(final int resultCode, final Object result) {
                    MainHandler.post2(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed whatever the answer; the grid is filled only
                            // on result code 1 with the right type while the page is still open,
                            // otherwise it stays empty.
                            dismissLoadingDialog();
                            if (resultCode == 1 && result instanceof RecommendAnchorsData && !isFinishing()) {
                                showData((RecommendAnchorsData) result);
                            }
                        }
                    });
                }
            }));
        }
    }

    /**
     * Replaces the shown anchors: with null recommendAnchors the list ends empty and the say-hi
     * button stops being clickable.
     */
    public final void showData(RecommendAnchorsData data) {
        recommendKey = data.sayHi;
        expireTime = data.timestamp;
        anchors.clear();
        if (data.recommendAnchors != null) {
            for (Object anchor : data.recommendAnchors) {
                anchors.add((RecommendAnchorsBean) anchor);
            }
        }
        adapter.notifyDataSetChanged();
        // Keeps a click from reaching sayHi when there is no anchor to greet.
        sayHiView.setClickable(!anchors.isEmpty());
    }

    /**
     * Says hi to every shown anchor in one request (uids joined by commas); the button stays
     * disabled until RecommendInviteCallback answers.
     */
    public final void sayHi() {
        if (anchors.isEmpty()) {
            return;
        }
        // Empty uids are skipped and commas go only between kept ones: uids a, empty and c give
        // "a,c".
        StringBuilder uids = new StringBuilder();
        for (RecommendAnchorsBean anchor : anchors) {
            if (TextUtils.isEmpty(anchor.uid)) {
                continue;
            }
            if (uids.length() > 0) {
                uids.append(',');
            }
            uids.append(anchor.uid);
        }
        // Disabled with a dialog shown before sending, so repeated taps cannot send a second
        // request.
        sayHiView.setClickable(false);
        showLoadingDialog();
        HttpManager.getInstance().sendMessage(new SayHiRequest(uids.toString(), new RecommendInviteCallback(this)));
    }
}
