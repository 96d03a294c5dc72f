/*
 * Binds a host video-call list dialog's views once its layout is created. onCreate finds each
 * child view by id and stores it in a public field of the dialog, so those fields are filled only
 * after this callback runs. The dialog itself is the click, text-change and editor-action
 * listener. Pull-to-refresh, apply actions, and showing, hiding or clearing search go to small
 * listener objects that each hold the dialog. Two lists are wired: a plain list backed by
 * VCallListAdapter, and the inner list of a pull-to-refresh view backed by a
 * GroupLiveApplyAdapter.
 */
package com.torrovex.video.chat.vcall.host;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.view.LowMemImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.grouplive.dialog.GroupLiveApplyAdapter;

import app.vcall.host.HostVCallListRefreshListener;

/**
 * {@link HostVCallListDialog} binding helpers.
 */
public class HostVCallListDialogInitializer implements LMDialogItem.OnDialogCreateListener {

    public final HostVCallListDialog dialog;

    public HostVCallListDialogInitializer(HostVCallListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCreate(LMDialogItem lMDialogItem, View view) {
        dialog.inviteLayout = view.findViewById(R.id.vcall_other_button);
        dialog.switchImage = (LowMemImageView) view.findViewById(R.id.vcall_host_switch);
        dialog.switchImage.setOnClickListener(dialog);
        // The icon reflects switchOn as it is at creation time: on_icon when true, check_off
        // otherwise.
        dialog.switchImage
                .setImageResource(dialog.switchOn ? R.drawable.on_icon : R.drawable.check_off);

        dialog.listView = (ListView) view.findViewById(R.id.vcall_msg);
        dialog.emptyView = (TextView) view.findViewById(R.id.vcall_no_data);
        dialog.applyCountText = (TextView) view.findViewById(R.id.other_title);
        dialog.tipView = (TextView) view.findViewById(R.id.tv_loading);

        dialog.refreshListView = (PullToRefreshListView) view.findViewById(R.id.other_list);
        // PULL_FROM_END means only pulling past the bottom of the list starts a refresh.
        dialog.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        dialog.refreshListView.setOnRefreshListener(new HostVCallListRefreshListener(dialog));

        // The apply adapter goes on the inner refreshable ListView, not on the pull-to-refresh
        // wrapper.
        dialog.secondListView = (ListView) dialog.refreshListView.getRefreshableView();
        dialog.applyAdapter = new GroupLiveApplyAdapter(dialog.activity, true);
        dialog.secondListView.setAdapter(dialog.applyAdapter);
        dialog.applyAdapter.listener = new HostVCallApplyListener(dialog);

        dialog.liveLayout = view.findViewById(R.id.re_other);
        dialog.nineLayout = view.findViewById(R.id.re_single);

        dialog.normalLayout = (LinearLayout) view.findViewById(R.id.vcall_nosearch_info);
        dialog.searchLayout = (LinearLayout) view.findViewById(R.id.vcall_search_info);

        TextView cancelView = (TextView) view.findViewById(R.id.vcall_cancel);
        dialog.searchInput = (EditText) view.findViewById(R.id.vcall_search_edit);
        dialog.searchInput.addTextChangedListener(dialog);
        dialog.searchInput.setOnEditorActionListener(dialog);

        dialog.adapter = new VCallListAdapter(dialog.activity, dialog);
        dialog.listView.setAdapter(dialog.adapter);

        dialog.switchLayout = view.findViewById(R.id.nine_vcall_switch);
        dialog.nineCheckImage = (LowMemImageView) view.findViewById(R.id.nine_vcall_bt);
        dialog.nineCheckImage.setOnClickListener(dialog);
        dialog.emptyHint = view.findViewById(R.id.nine_no_people);
        dialog.hintText = (TextView) view.findViewById(R.id.nine_people_tv);

        // Search mode is entered by tapping the normal header, left through the cancel text and
        // emptied through the clear button, each via a listener that holds the dialog.
        dialog.normalLayout.setOnClickListener(new HostVCallListDialog$ShowSearchListener(dialog));
        cancelView.setOnClickListener(new HostVCallListDialog$HideSearchListener(dialog));
        view.findViewById(R.id.vcall_search_clear)
                .setOnClickListener(new HostVCallListDialog$ClearSearchListener(dialog));
    }

}
