/*
 * Shows a paged list of anchors recommended for a uid, with a follow state per row and a
 * follow-all button. loadFollowList requests pages, merges them into friends and recomputes
 * allFollowed through updateGuideButton. TextWithFlag events from EventBus update one row's ship
 * value. The follow-all button sends every listed uid to AccountHttp.fetchFollowingUsers. finish
 * returns at most maxFriends entries under "topdatas", plus "hasFollowAll" when the last page was
 * reached and everyone is followed.
 */
package com.app.user;

import de.greenrobot.event.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ResultCallback;
import app.letter.listeners.TextWithFlag;
import app.resources.ResourceProvider;
import app.pay.CommonUtils2;
import app.user.callbacks.AnchorFollowTitleListener;
import app.user.callbacks.AnchorRecommendCallback;
import app.user.callbacks.PullRefreshListener;
import app.user.callbacks.RecommendFollowAdapterListener;

import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountHttp;
import com.app.user.account.AnchorFriend;
import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.app.user.recommend.view.adapter.AncRecommendFollowAdapter;
import com.app.common.http.HttpManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AnchorRecommendFollowAct extends BaseActivity implements View.OnClickListener{
    public static final int DEFAULT_VALUE = 0;
    public ActCustomTitleLayout titleLayout = null;
    public PullToRefreshListView listView = null;
    public ViewGroup emptyContainer = null;
    public TextView mibeVexButton = null;

    /**
     * Set from the "mUid" extra in onCreate; it is null if the extra is absent.
     */
    public String uid = "";
    /**
     * The next page to request. It is reset to 1 on refresh and incremented only after a non-empty
     * page.
     */
    public int page = 1;
    public int pageSize = 30;
    public List<AnchorFriend> friends = new ArrayList<AnchorFriend>();
    public AncRecommendFollowAdapter adapter = null;
    /**
     * Caps the entries returned from finish. It starts at 9 and is replaced by any positive
     * showNum from the server.
     */
    public int maxFriends = 9;
    /**
     * Set by updateGuideButton: true when no loaded friend has ship 0, so an empty list also
     * counts as all followed.
     */
    public boolean allFollowed = false;

    public boolean reachedEnd = false;
    public List<String> selectedUids = new ArrayList<String>();
    /**
     * 关注
     */
    public void onEventMainThread(TextWithFlag tf){
        if(friends!=null&&friends.size()>=0){
            for(int i=0; i<friends.size();i++){
                AnchorFriend f = friends.get(i);
                if(f!=null&&TextUtils.equals(f.accountInfo.uid, tf.text)){
                    if(tf.flag){
                        f.ship = 1;
                    }else{
                        f.ship = 0;
                    }
                    this.adapter.friends = friends;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_recommend_follow);
        titleLayout = (ActCustomTitleLayout) findViewById(R.id.layout_title);
        titleLayout.applyTitleBack();
        titleLayout.applyTitleText();
        titleLayout.setTitleText(ResourceProvider.getInstance().getString(R.string.profile_recomend_fans_more));
        titleLayout.setOnComponentClicked(new AnchorFollowTitleListener(this));
        listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
        // BOTH enables pull-to-refresh and pull-up load-more; the mode becomes DISABLED once the
        // server reports no next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        emptyContainer = (ViewGroup) findViewById(R.id.layout_empty_contact);
        TextView emptyInfo = (TextView) findViewById(R.id.no_contact_tv);
        mibeVexButton = (TextView) findViewById(R.id.new_guide_follow);
        mibeVexButton.setOnClickListener(this);
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        adapter = new AncRecommendFollowAdapter(friends, this);
        adapter.followListener = new RecommendFollowAdapterListener(this);
        listView.setAdapter(adapter);
        Intent intent = getIntent();
        uid = intent.getStringExtra("mUid");
        loadFollowList(true);
    }

    @Override
    public void finish() {
        ArrayList<AnchorFriend> result = new ArrayList<AnchorFriend>();
        // Example: with 30 friends and maxFriends 9, the loop keeps the first 9 and breaks on the
        // tenth.
        int count = 0;
        // 只返回最大有效值
        for (AnchorFriend anchorFriend : friends) {
            count++;
            if (count <= maxFriends) {
                result.add(anchorFriend);
            } else {
                break;
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("topdatas", result);
        // Without both conditions the "hasFollowAll" extra is simply absent.
        if (reachedEnd && allFollowed) {
            intent.putExtra("hasFollowAll", true);
        }
        setResult(-1, intent);
        super.finish();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void loadFollowList(final boolean refresh){
        if(refresh){
            page = 1;
        }
        showLoadingDialog();

        HttpManager.getInstance().sendMessage(new AccountHttp.RecommendFriendsRequest(2, uid, page, pageSize, new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object obj) {
                // The result is handled on mainHandler because it touches views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // 下拉加载完毕
                        listView.o();
                        // Success needs result code 1 and a non-null FriendListResult. Other
                        // outcomes show the empty state, but only on a refresh. A failed load-more
                        // leaves the rows already loaded on screen.
                        if (resultCode == 1) {
                            if (null != obj) {
                                AccountHttp.FriendListResult result = (AccountHttp.FriendListResult) obj;
                                if (result.friends != null && result.friends.size() >= 1) {
                                    page++;
                                    // A refresh replaces friends with the server list. Load-more
                                    // appends only entries that indexOf does not find, so
                                    // duplicates depend on AnchorFriend equality.
                                    if (refresh)
                                        friends = result.friends;
                                        // load more
                                    else {
                                        for (AnchorFriend f : result.friends) {
                                            if (friends.indexOf(f) < 0) {
                                                friends.add(f);
                                            }
                                        }
                                    }
                                    adapter.friends = friends;
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (refresh) {
                                        emptyContainer.setVisibility(View.VISIBLE);
                                        mibeVexButton.setVisibility(View.GONE);
                                    }
                                }
                                updateGuideButton(AnchorRecommendFollowAct.this);
                                // nextPage below 1 marks the end; reachedEnd then feeds the
                                // hasFollowAll check in finish.
                                if (result.nextPage < 1) {
                                    //all data are shown
                                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                                    reachedEnd = true;
                                }
                                int showNum = result.showNum;
                                if (showNum > 0) {
                                    maxFriends = showNum;
                                }
                            } else {
                                if (refresh) {
                                    emptyContainer.setVisibility(View.VISIBLE);
                                    mibeVexButton.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (refresh) {
                                emptyContainer.setVisibility(View.VISIBLE);
                                mibeVexButton.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }));
    }
    /**
     * Scans the whole list without breaking, skips entries that are not AnchorFriend, and picks
     * the follow or unfollow background from the result.
     */
    public static void updateGuideButton(AnchorRecommendFollowAct activity){
        activity.allFollowed = true;
        for (int i = 0; i < activity.friends.size(); i++) {
            Object o = activity.friends.get(i);
            if (o instanceof AnchorFriend) {
                if (((AnchorFriend) o).ship == 0) {
                    activity.allFollowed = false;
                }
            }
        }
        if (activity.allFollowed) {
            activity.mibeVexButton.setBackgroundResource(R.drawable.bg_follow_guide_new);
        } else {
            activity.mibeVexButton.setBackgroundResource(R.drawable.bg_unfollow_guide_new);
        }
    }
    @Override
    public void onClick(View v) {
        // Acts only while some friend is unfollowed. It builds a comma-separated uid string; for
        // example, uids a, b, c give "a,b,c", since no comma is added after the last index.
        if (v.getId() == R.id.new_guide_follow && !allFollowed) {
            selectedUids.clear();
            String ids = "";
            for (int i = 0; i < friends.size(); i++) {
                Object o = friends.get(i);
                if (o instanceof AnchorFriend) {
                    AnchorFriend friend = (AnchorFriend) o;
                    ids = CommonUtils2.newBuilderWith(ids).append(friend.accountInfo.uid).toString();
                    if (i != (friends.size() - 1)) {
                        ids = CommonUtils2.concatTwoStrings(ids, ",");
                    }
                    selectedUids.add(friend.accountInfo.uid);
                }
            }
            // No request is sent when the friend list is empty.
            if (!TextUtils.isEmpty(ids)) {
                showLoadingDialog();
                AccountHttp.fetchFollowingUsers("1", ids, new AnchorRecommendCallback(this));
            }
        }
    }
}
