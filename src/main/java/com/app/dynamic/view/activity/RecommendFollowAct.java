/*
 * Shows a list of recommended users, all preselected once loaded, and follows the selected ones in
 * one request. Loading sends FollowersRequest, whose callback posts message 565 to the handler,
 * which fills the adapter and marks each user with ship = 1. The done button joins the uids of
 * users still marked 1 and sends a follow request, or, when none are marked, clears the list and
 * loads the recommendations again.
 */
package com.app.dynamic.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import app.api.ResultCallback;
import app.dynamic.listener.RecommendFollowCallback;

import com.app.common.http.HttpManager;
import com.app.dynamic.view.adapter.GuideFollowAdapter;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountHttp;
import com.app.user.account.AnchorFriend;

import java.util.List;

public class RecommendFollowAct extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_SOURCE = 0;

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag
     * is added only then.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RecommendFollowAct.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    public ListView followList;
    public View closeView;
    public GuideFollowAdapter adapter;
    public View progressView;

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Clicks after the screen starts finishing are ignored.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.recommend_close) {
            finish();
            return;
        }
        if (id == R.id.recommend_done) {
            if (adapter == null) {
                return;
            }
            // Builds a comma-separated uid list of friends with ship 1, e.g. uids 12 and 34 give
            // '12,34'; null entries are skipped.
            StringBuilder builder = new StringBuilder();
            if (adapter.friends != null &&
                    !adapter.friends.isEmpty()) {
                boolean first = true;
                for (AnchorFriend friend : adapter.friends) {
                    if (friend != null && friend.ship == 1) {
                        if (!first) {
                            builder.append(",");
                            builder.append(friend.accountInfo.uid);
                        } else {
                            builder.append(friend.accountInfo.uid);
                            first = false;
                        }
                    }
                }
            }
            String userIds = builder.toString();
            // With nothing selected, the list is emptied and reloaded instead of sending an empty
            // follow request.
            if (TextUtils.isEmpty(userIds)) {
                if (adapter.friends != null) {
                    adapter.friends.clear();
                    adapter.notifyDataSetChanged();
                }
                loadRecommendList();
            } else {
                showLoadingDialog();
                // RecommendFollowCallback receives this activity and the uid list to handle the
                // follow result.
                AccountHttp.fetchFollowingUsers("1", userIds, new RecommendFollowCallback(this, userIds));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recommend_follow);
        followList = (ListView) findViewById(R.id.recommend_follow_list);
        Button doneView = (Button) findViewById(R.id.recommend_done);
        doneView.setOnClickListener(this);
        closeView = (View) findViewById(R.id.recommend_close);
        closeView.setOnClickListener(this);
        progressView = (View) findViewById(R.id.recommend_progress_wait);
        adapter = new GuideFollowAdapter(this);
        followList.setAdapter(adapter);
        loadRecommendList();

    }


    /**
     * The progress view stays visible until the handler gets the result; loaded users are appended
     * to the adapter's list, which is why the done branch clears it before reloading.
     */
    public final void loadRecommendList() {
        progressView.setVisibility(View.VISIBLE);
        AccountHttp.FollowersRequest request = new AccountHttp.FollowersRequest(new RecommendLoadCallback());
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Created while the activity is built, so results are handled on that thread's looper; it
     * checks for a finishing screen first because the response may arrive after the user has left.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (isFinishing() || isDestroyed() || msg == null) {
                return;
            }
            // 565 is the message tag that only RecommendLoadCallback sets; arg1 carries the result
            // code, and only a success (1) carries the list.
            if (msg.what == 565) {
                progressView.setVisibility(View.GONE);
                // Any other code gives no list, so the only effect is hiding the progress view.
                List<AnchorFriend> friends = msg.arg1 == 1 ? (List<AnchorFriend>) msg.obj : null;

                if (friends != null) {
                    RecommendFollowAct.this.adapter.friends.addAll(friends);
                    RecommendFollowAct.this.adapter.notifyDataSetChanged();
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // Preselect every recommended user
                    GuideFollowAdapter adapter = RecommendFollowAct.this.adapter;
                    if (adapter != null) {
                        List<AnchorFriend> adapterFriends = adapter.friends;
                        if (adapterFriends != null) {
                            if (!adapterFriends.isEmpty()) {
                                int size = adapterFriends.size();
                                for (int i = 0; i < size; i++) {
                                    AnchorFriend friend = adapterFriends.get(i);
                                    if (friend != null) {
                                        friend.ship = 1;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Forwards the network result into a handler message, so the list is processed by the handler
     * instead of inside the callback.
     */
    private final class RecommendLoadCallback implements ResultCallback {


        @Override
        public void onResult(int errCode, Object result) {
            Message msg = handler.obtainMessage();
            msg.arg1 = errCode;
            msg.what = 565;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }
}
