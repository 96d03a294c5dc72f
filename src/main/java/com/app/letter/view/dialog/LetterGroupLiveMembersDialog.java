/*
 * Right-side, full-height dialog that lists live room members with paged loading. onCreate builds
 * the list and registers the adapter with the repository under the key taken from groupId.
 * loadMembers asks for pages of ten, with the offset stored in HomePageDataMgr. The handler turns
 * each reply into the adapter's bottom status. openCount counts constructed instances across the
 * class, and onStop unregisters the adapter and clears the shared cache once no listener and no
 * open instance remain.
 */
package com.app.letter.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog3.MemoryDialog;
import app.legion2.DismissCallback;
import renvifen.LetterGroupMembersActionListener;
import renvifen.LetterGroupMembersItemClickListener;
import renvifen.LetterGroupMembersScrollListener;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.letter.view.adapter.LetterGroupLiveAdapter;
import com.app.live.uicommon.R;
import com.app.user.UserFeedRepository;
import com.app.user.VideoListDownloader;

public class LetterGroupLiveMembersDialog extends MemoryDialog implements View.OnClickListener {
    public RecyclerView recyclerView;
    public LetterGroupLiveAdapter memberAdapter;
    public Context hostContext;

    public DismissCallback listener;
    /**
     * Used as the repository listener key, the paging position key and, through the adapter, the
     * cache key.
     */
    public int groupId = 109;
    /**
     * Mode 2 loads the PK list; any other value loads the other list.
     */
    public int mode;
    public VideoListDownloader userManager;
    public int pageNo;
    public String roomId;
    /**
     * Blocks overlapping requests; it is cleared only when the handler receives message 1.
     */
    public boolean loading = false;
    public boolean hasMore = true;
    /**
     * Incremented per constructed dialog and decremented in onStop; the cache is cleared only when
     * it is back to zero.
     */
    public static int openCount = 0;

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that
     * constructs the dialog.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                loading = false;
                VideoListDownloader.QueryResult queryResult = (VideoListDownloader.QueryResult) msg.obj;
                // resultCode 1 sets bottom status 1 and any other code sets 2; the whole list is
                // redrawn in both cases.
                if (queryResult.resultCode == 1) {
                    memberAdapter.setBottomStatus(1);
                    memberAdapter.notifyDataSetChanged();
                } else {
                    memberAdapter.setBottomStatus(2);
                    memberAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    public LetterGroupLiveMembersDialog(Context context, int type, DismissCallback callback) {
        super(context, R.style.liveMemberDialog);
        hostContext = context;
        listener = callback;
        mode = type;
        openCount++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_letter_live_members);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Wrap-content width and full height, pinned to the right edge, so the dialog acts as a
        // side panel.
        wl.gravity = Gravity.RIGHT;
        window.setAttributes(wl);
        userManager = new UserFeedRepository();

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new LetterGroupMembersScrollListener(this));

        memberAdapter = new LetterGroupLiveAdapter(hostContext);
        memberAdapter.setVideoAdapterListener(new LetterGroupMembersItemClickListener(this));
        memberAdapter.cardListener = new LetterGroupMembersActionListener(this);

        // groupId + "" turns 109 into the string key "109", the same form used by the later
        // lookups.
        userManager.addListener(groupId + "", memberAdapter);

        recyclerView.setAdapter(memberAdapter);
    }

    /**
     * A refresh first resets the stored position to 1, so it always reads offset 1; otherwise
     * paging continues from the stored value.
     */
    public final void loadMembers(boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        if (refresh) {
            HomePageDataMgr.Holder.INSTANCE.setPosition("" + groupId, 1);
        }
        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        int offset = dataMgr.getPosition("" + groupId);
        boolean pklist = (mode == 2);
        if (pklist) {
            // Both calls pass the handler for the reply, the room, the offset, a page size of 10
            // and the group key.
            userManager.onPKListLoaded(handler, refresh, roomId, offset, 10, groupId + "", 1);
        } else {
            userManager.onNineVcallLoaded(handler, refresh, roomId, offset, 10, groupId + "", 1);
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        openCount--;
        if (userManager != null) {
            userManager.removeListener(groupId + "", memberAdapter);
            // A null listener set is treated as no adapter left for this key, which together with
            // openCount 0 allows the shared cache to be cleared.
            if (VideoListDownloader.getListeners("" + groupId) == null) {
                if (memberAdapter != null && openCount == 0) {
                    HomePageDataMgr.Holder.INSTANCE.clearCache(memberAdapter.groupId);
                    memberAdapter.notifyDataSetChanged();
                }
            }
        }
        // Pending replies are dropped so that a late result cannot change loading or the adapter
        // after stop.
        handler.removeCallbacksAndMessages(null);
    }
}
