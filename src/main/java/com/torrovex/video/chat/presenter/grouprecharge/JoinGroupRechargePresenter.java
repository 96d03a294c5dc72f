/*
 * Shows or hides the join-group layout in a live room as the group recharge state changes.
 * initialize registers a callback with the shared GroupRechargeManager and reports action 1. The
 * callback toggles the layout by hasJoinedGroup and then calls host.onResume2, and a tap reports
 * action 2 and calls host.onBack. The callback is removed in release, not in destroy.
 */
package com.torrovex.video.chat.presenter.grouprecharge;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.recharge.group.GroupRechargeManager;
import app.recharge.group.PendingCallback;

import com.app.livesdk.R;
import com.torrovex.video.chat.presenter.IViewPresenter;

import live.chat.ChatView;

public class JoinGroupRechargePresenter implements IViewPresenter {

    public ChatView host;
    public FrameLayout layout;
    public PendingCallback groupStateListener = new PendingCallback() {
        @Override
        public void execute() {
            // Reads the layout and host set in initialize, so the callback must not fire before
            // initialize has run.
            layout.setVisibility(GroupRechargeManager.InstanceHolder.INSTANCE.hasJoinedGroup() ? View.VISIBLE : View.GONE);
            host.onResume2();
        }
    };

    public JoinGroupRechargePresenter() {
    }

    @Override
    public void destroy() {

    }

    @Override
    public void release() {
        GroupRechargeManager.InstanceHolder.INSTANCE.removeCallback(this.groupStateListener);
    }

    @Override
    public boolean initialize(@NonNull View root, ChatView host) {
        this.host = host;
        this.layout = root.findViewById(R.id.fl_join_group_layout);
        GroupRechargeManager instance = GroupRechargeManager.InstanceHolder.INSTANCE;
        PendingCallback pendingCallback = groupStateListener;
        // Added only if absent, so initializing twice does not register the callback twice.
        if (!instance.listeners.contains(pendingCallback)) {
            instance.listeners.add(pendingCallback);
        }
        app.util4.ConfigHelper.reportJoinGroupAction(1);
        this.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app.util4.ConfigHelper.reportJoinGroupAction(2);
                JoinGroupRechargePresenter.this.host.onBack();
            }
        });
        return true;
    }

    /** This presenter shows no layer over the room (no dialog or popup); there is nothing to close. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
