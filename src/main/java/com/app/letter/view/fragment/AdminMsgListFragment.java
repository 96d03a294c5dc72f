/*
 * Shows a room's quick-text messages in a list, with buttons to add one and to delete the selected
 * ones. onCreateView inflates the layout once, wires the buttons, attaches a new
 * AdminMsgListAdapter and calls initData. initData shows the loading view and sends a
 * QuickTextListRequest whose result goes to AdminMsgResultHandler. Deleting sends a
 * RemoveQuickTextRequest for the selected ids and then reloads through initData, whatever the
 * result. updateButtons derives both buttons' state from the adapter, so it needs the adapter
 * created in onCreateView.
 */
package com.app.letter.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ResultCallback;
import com.app.common.http.HttpManager;
import com.app.letter.view.adapter.AdminMsgListAdapter;
import com.app.livesdk.R;
import com.app.user.fra.BaseFra;
import com.torrovex.video.chat.activity.ChatFraBase;
import app.group.request.QuickTextListRequest;
import app.group.request.RemoveQuickTextRequest;
import app.pay.CommonUtils2;

public class AdminMsgListFragment extends BaseFra {
    /**
     * Passed to both the list and the removal request, so it must be set before onCreateView runs.
     */
    public String roomId;
    public RecyclerView recyclerView;
    public AdminMsgListAdapter adapter;
    public View rootView;
    public View emptyView;
    public TextView addButton;
    public TextView deleteButton;
    public View loadingView;

    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * The add button does nothing while this is null.
     */
    public AdminMsgListener listener;
    // Whether the block list holding this page was opened by a super admin (BlockListDialog sets it).
    public boolean superAdmin;

    /**
     * Handles no message codes. It is used only to post the reload onto the looper of the thread
     * that constructed the fragment.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                default:
                    break;
            }
        }
    };

    /**
     * Runs on every onCreateView and after every delete. Each call shows the loading view and
     * fires a new list request.
     */
    public final void initData() {
        loadingView.setVisibility(View.VISIBLE);
        QuickTextListRequest request = new QuickTextListRequest(roomId, new AdminMsgResultHandler(this));
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Add is disabled once the list holds six or more entries: 5 items keep it enabled, 6 grey it
     * out. Delete is enabled only while at least one item is selected, so an empty list disables
     * it. Each button's background and text colour change together with its enabled flag.
     */
    public static void updateButtons(AdminMsgListFragment fragment) {
        boolean hasSelected = false;
        AdminMsgListAdapter adapter = fragment.adapter;
        // Stops at the first selected item, because one is enough to enable delete.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).selected) {
                hasSelected = true;
                break;
            }
        }

        int itemCount = fragment.adapter.getItemCount();
        if (itemCount >= 6) {
            fragment.addButton.setEnabled(false);
            fragment.addButton.setBackgroundResource(R.drawable.super_not_click_admin_msg_bt_bg);
            fragment.addButton.setTextColor(Color.parseColor("#FFB5B5B5"));
        } else {
            fragment.addButton.setEnabled(true);
            fragment.addButton.setBackgroundResource(R.drawable.super_admin_msg_bt_bg);
            fragment.addButton.setTextColor(Color.parseColor("#FFFFFFFF"));
        }

        if (hasSelected) {
            fragment.deleteButton.setEnabled(true);
            fragment.deleteButton.setBackgroundResource(R.drawable.super_admin_msg_bt_bg);
            fragment.deleteButton.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            fragment.deleteButton.setEnabled(false);
            fragment.deleteButton.setBackgroundResource(R.drawable.super_not_click_admin_msg_bt_bg);
            fragment.deleteButton.setTextColor(Color.parseColor("#FFB5B5B5"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept across view recreation, but the lookups, listeners, adapter
        // and load below run again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_admin_msg_list,
                    container, false);
        }

        loadingView = rootView.findViewById(R.id.layout_loading);
        emptyView = rootView.findViewById(R.id.layout_empty);

        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.recycler_msg);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        addButton = rootView.findViewById(R.id.admin_msg_add);
        deleteButton = rootView.findViewById(R.id.admin_msg_del);


        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // the listener is the chat screen's block-list callback: leave the list and
                    // open the editor, as the block list dialog's own editor icon does
                    ChatFraBase.BlockListCallback chatListener = (ChatFraBase.BlockListCallback) listener;
                    chatListener.outer.toggleBlockListDialog(false, false);
                    chatListener.outer.toggleAdminMsgEditDialog(true, superAdmin);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AdminMsgListFragment self = AdminMsgListFragment.this;
                String queryId = self.roomId;
                // Each selected item's id is folded into ids, with a comma passed as the separator
                // argument. With nothing selected the request is still sent with the empty string.
                String ids = "";
                AdminMsgListAdapter adapter = self.adapter;
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.items.get(i).selected) {
                        ids = CommonUtils2.appendTwoStrings(CommonUtils2.newBuilderWith(ids), adapter.items.get(i).id, ",");
                    }
                }

                // resultCode is not checked, so success and failure both trigger a full reload.
                // The Runnable goes through uiHandler so that initData runs on the handler's
                // thread rather than the callback's.
                ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Object result) {
                        self.uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                self.initData();
                            }
                        });
                    }
                };

                RemoveQuickTextRequest request = new RemoveQuickTextRequest(queryId, ids, callback);
                HttpManager.getInstance().sendMessage(request);
            }
        });

        // Created before initData runs. updateButtons reads its items and assumes it is non-null.
        adapter = new AdminMsgListAdapter(getActivity(), 2, new AdminMsgListFragmentListener(this));
        recyclerView.setAdapter(adapter);

        initData();

        return rootView;
    }

    public interface AdminListCallback {
    }

    public interface AdminMsgListener {
    }
}
