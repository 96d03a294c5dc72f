/*
 * Lists the user's friends, sorted by nickname, so they can be invited to a game. onCreate sets up
 * the title bar, the contact list and the search box, then asks for page 1 of 50 friends. The
 * handler collects each page into friends and asks for the next page while pages come back full,
 * so the list is only drawn once the last page arrives. An empty first page shows the empty
 * layout, and a failed request shows it with a network toast.
 */
package com.app.game.match;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.callbacks.NetworkToastHelper;

import com.app.letter.view.adapter.MsgContactAdapter;
import com.app.live.activity.BaseActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AnchorFriend;

import app.player.manager.PlayerConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import gamematch.HideKeyboardTask;
import gamematch.InviteFocusListener;
import gamematch.InviteResultHandler;
import gamematch.InviteSearchWatcher;

public class GameInviteActivity extends BaseActivity {


    public static final int DEFAULT_MODE = 0;

    public TextView searchCancel;
    public View titleBar;
    public View emptyLayout;
    public EditText searchInput;

    public RecyclerView friendsList;

    public MsgContactAdapter contactAdapter;

    public TextView friendsTag;
    /**
     * Accumulates every page received in this load; it is cleared when page 1 arrives.
     */
    public List<AnchorFriend> friends = new ArrayList<>();
    /**
     * Page number of the request in flight; it starts at 1 in onCreate and grows by one for each
     * full page.
     */
    public int page;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 1 are handled; arg1 of 1 means the request succeeded and obj
            // holds that page's friends.
            if (msg.what == 1) {
                if (msg.arg1 == 1) {
                    if (page == 1) {
                        friends.clear();
                    }
                    List<AnchorFriend> users = (List<AnchorFriend>) msg.obj;
                    friends.addAll(users);
                    // A page of exactly 50, the size asked for, means more may follow. With 120
                    // friends, pages 1 and 2 hold 50 each and page 3 holds 20, so the list is
                    // drawn once, from all 120.
                    if (users != null && users.size() == 50) {
                        page += 1;
                        PlayerConfigManager.getInstance().fetchBonus(new InviteResultHandler(GameInviteActivity.this), page, 50, "");

                    } else {
                        // Only an empty first page counts as having no friends. With exactly 50
                        // friends, page 2 comes back empty and the 50 already collected are still
                        // shown.
                        if (page == 1 && users.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            friendsTag.setVisibility(View.GONE);
                            friendsList.setVisibility(View.GONE);
                        } else {
                            Collections.sort(friends, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    AnchorFriend f1 = (AnchorFriend) o1;
                                    AnchorFriend f2 = (AnchorFriend) o2;

                                    // Plain String order is case-sensitive: "Zoe" sorts before
                                    // "adam" because uppercase letters come first.
                                    return f1.accountInfo.nickname.compareTo(f2.accountInfo.nickname);
                                }
                            });
                            // The adapter is cleared and rebuilt from the whole sorted list with
                            // its letter index, then headers with no friends under them are
                            // dropped.
                            contactAdapter.clearItems();
                            contactAdapter.addLetterIndex();
                            contactAdapter.addFriends(friends);
                            friendsList.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            friendsTag.setVisibility(View.VISIBLE);
                            contactAdapter.removeEmptyHeaders();
                        }
                    }
                } else {
                    // On failure the list is hidden and the empty layout shown, whatever was
                    // loaded before.
                    friendsList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    friendsTag.setVisibility(View.GONE);
                    NetworkToastHelper.showNetworkUnstable("GameInviteActivity");
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_invite);
        View titleLayout = findViewById(R.id.title);
        {
            View leftArea = findViewById(R.id.left_area);
            leftArea.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
            TextView titleView = (TextView) titleLayout.findViewById(R.id.title_text);
            titleView.setText(R.string.invite_friends);
            View iv = titleLayout.findViewById(R.id.title_right);
            iv.setVisibility(View.GONE);
            titleLayout.findViewById(R.id.title_left).setVisibility(View.GONE);
        }
        emptyLayout = findViewById(R.id.layout_empty_contact);
        friendsTag = (TextView) findViewById(R.id.tag_friends_list);
        this.friendsList = (RecyclerView) findViewById(R.id.friends_recycler);
        this.friendsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 构造适配器
        contactAdapter = new MsgContactAdapter(this);
        contactAdapter.showInvite = true;
        this.friendsList.setAdapter(contactAdapter);

        titleBar = findViewById(R.id.title);

        searchInput = (EditText) findViewById(R.id.friend_search_content);
        searchCancel = (TextView) findViewById(R.id.friend_search_cancel);
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchInput.clearFocus();
                // Clearing the text also fires InviteSearchWatcher. The keyboard is hidden in a
                // posted task, after the focus change has been handled.
                searchInput.getText().clear();
                searchCancel.setVisibility(View.GONE);
                view.post(new HideKeyboardTask(GameInviteActivity.this, view));
                friendsList.scrollToPosition(0);
            }
        });

        searchInput.addTextChangedListener(new InviteSearchWatcher(this));
        searchInput.setOnFocusChangeListener(new InviteFocusListener(this));
        // Kept invisible until the handler shows either the list or the empty layout.
        friendsList.setVisibility(View.INVISIBLE);
        page = 1;
        // The page size of 50 here must match the full-page check in the handler, or the handler
        // misjudges when the last page has arrived.
        PlayerConfigManager.getInstance().fetchBonus(new InviteResultHandler(this), page, 50, "");
    }
}
