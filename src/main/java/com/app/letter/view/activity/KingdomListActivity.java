/*
 * Builds the kingdom list in two asynchronous steps. First, onCreate asks DataController for all
 * stored conversations, and KingdomListUsersCallback delivers them to the main-thread handler as
 * message 104. Then onConversationsLoaded filters and sorts them, shows them, and requests each
 * kingdom's members. famList is the shared state: it is rebuilt on each load and handed both to
 * the fragment and, with each entry's position, to every member callback.
 */
package com.app.letter.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import app.letter.listener.KingdomListLoadCallback;
import app.letter.listener.KingdomListUsersCallback;
import app.letter.listener.MyFamInfoComparator;

import com.app.letter.data.DataController;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.MyFamInfo;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.fra.KingdomListFrg;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The user's kingdoms (act_kingdom_list): the stored group conversations whose group type is 1
 * (a kingdom, GroupDetailBo.isTypeOne), newest first, shown by a KingdomListFrg; each entry's
 * members are then loaded from the letter store (KingdomListLoadCallback).
 */
public class KingdomListActivity extends BaseActivity {
    public KingdomListFrg kingdomFragment;
    public View progressView;
    public final ArrayList<MyFamInfo> famList = new ArrayList<>();

    /**
     * Message 104 (KingdomListUsersCallback) carries the stored conversations.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The destroyed check drops a reply that reaches the handler after the page is torn
            // down; onDestroy also removes any still queued.
            if (msg.what == 104 && !destroyed) {
                onConversationsLoaded((ArrayList<UserInfo>) msg.obj);
            }
        }
    };

    public static void start(Activity activity) {
        // A null or finishing caller starts nothing, so callers need no check of their own.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, KingdomListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_kingdom_list);
        findViewById(R.id.left_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressView = findViewById(R.id.progress_wait);
        kingdomFragment = new KingdomListFrg();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.kingdom_list_container, kingdomFragment)
                .commitAllowingStateLoss();
        // The spinner stays up until onConversationsLoaded hides it, whether or not any
        // conversations came back.
        progressView.setVisibility(View.VISIBLE);
        DataController.getInstance().fetchAllConversations(new KingdomListUsersCallback(this));
    }

    /**
     * Keeps the kingdom conversations, newest first, hands them to the list and asks the store for
     * each one's members.
     */
    public final void onConversationsLoaded(ArrayList<UserInfo> users) {
        // famList is rebuilt from scratch, so a repeated load replaces rather than appends; a null
        // list leaves it empty.
        progressView.setVisibility(View.GONE);
        famList.clear();
        if (users != null) {
            for (UserInfo user : users) {
                if (user == null) {
                    continue;
                }
                GroupDetailBo detail = new GroupDetailBo();
                detail.userInfo = user;
                // The group type is kept in the stored extra JSON.
                detail.parseExtraInfo();
                // Anything not type 1 after parsing is dropped here, so famList holds kingdoms
                // only.
                if (!detail.isTypeOne()) {
                    continue;
                }
                MyFamInfo info = new MyFamInfo();
                info.detail = detail;
                info.updateTime = user.lastMsgTime;
                famList.add(info);
            }
        }
        Collections.sort(famList, new MyFamInfoComparator(this));
        // If the fragment has no adapter yet, the list is kept in famList but not handed to the
        // fragment.
        if (kingdomFragment != null && kingdomFragment.kingdomAdapter != null) {
            kingdomFragment.setFamilyList(famList);
        }
        // This runs after the sort because each callback gets its entry's index i together with
        // famList; sorting later would point the index at a different kingdom.
        for (int i = 0; i < famList.size(); i++) {
            String gid = famList.get(i).detail.getUserInfo().userId;
            DataController.getInstance().fetchGroupMembers(gid, new KingdomListLoadCallback(this, i, famList));
        }
    }

    @Override
    public void onDestroy() {
        // Drops a pending message 104 so onConversationsLoaded cannot run on a destroyed page.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
