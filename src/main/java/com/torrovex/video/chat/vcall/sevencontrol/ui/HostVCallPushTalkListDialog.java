/*
 * Shows a bottom sheet that lists the room's seats in a four-column grid, so the host can pick a
 * user for push-to-talk control. setShown builds a new dialog, content view and adapter whenever
 * the dialog is not showing. While the dialog is already visible, setShown only pushes the new
 * highlight and items to the adapter; hiding just dismisses it. A tap on the header's back button
 * goes to PushTalkListener.onBackClick with the view id, and onSeatClick turns a picked seat into
 * onUserClick and redraws that cell. RefreshTask holds the dialog and a seat weakly, so it can
 * replay a seat pick later.
 */
package com.torrovex.video.chat.vcall.sevencontrol.ui;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import base.app.ui.dialog.BottomDialog;
import app.context.AppState;
import com.torrovex.video.chat.vcall.sevencontrol.PushTalkItem;
import com.torrovex.video.chat.vcall.host.VCallUser;
import base.live.video.chat.vcall.control.ui.DialogDismissListener;
import base.live.video.chat.vcall.control.ui.DialogKeyListener;
import base.live.video.chat.vcall.control.ui.DialogShowListener;
import base.live.video.chat.vcall.control.ui.ItemSelectListener;

import com.app.livesdk.R;
import com.torrovex.video.chat.manager.entry.EntryItemDecoration;

import java.lang.ref.WeakReference;
import java.util.List;

public class HostVCallPushTalkListDialog implements View.OnClickListener {
    public Context context;

    public BottomDialog dialog;

    public ViewGroup contentView;
    public ImageView backButton;
    public TextView titleView;
    public PushTalkListener listener;
    /**
     * Created in the constructor with no seat, so running it before setSlot does nothing.
     */
    public RefreshTask refreshTask;
    public VcallPushTalkAdapter adapter;
    /**
     * The no-argument Handler binds to the looper of the thread that creates this object, so
     * anything posted to it runs there.
     */
    public final Handler handler = new Handler();
    /**
     * Highlight index from the latest setShown call; onSeatClick applies it to the adapter again.
     */
    public int currentIndex;

    public interface PushTalkListener{
        /** A view of the list's header (back, close) was tapped; the view's id. */
        void onBackClick(int viewId);

        /** A seat's user was picked in the list. */
        void onUserClick(VCallUser user);
    }

    public HostVCallPushTalkListDialog(Context context, PushTalkListener l) {
        this.context = context;
        listener = l;
        refreshTask = new RefreshTask(this);
    }

    /**
     * currentIndex is updated on every call, even when hiding. Each build replaces contentView,
     * backButton, titleView and adapter, so older references stop being updated.
     */
    public void setShown(boolean show, int highIndex, List<PushTalkItem> currentItems) {
        currentIndex = highIndex;

        if (show) {
            if (dialog != null && dialog.isShowing()) {
                if (adapter != null) {
                    adapter.setHighlightIndex(currentIndex);
                    adapter.setItemList(currentItems);
                }
                return;
            }
            BottomDialog.Builder builder = new BottomDialog.Builder(context, R.style.hostBonusDialog);
            contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_vcall_push_talk_list, null);
            builder.setContentView(contentView, true);
            builder.setViewPadding(contentView, 0, 0, 0, 0);
            dialog = builder.build();
            dialog.config.gravity = Gravity.BOTTOM;
            dialog.setCanceledOnTouchOutside(true);
            // The show, key and dismiss callbacks all receive this instance rather than the
            // dialog.
            dialog.setOnShowListener(new DialogShowListener(this));
            dialog.setOnKeyListener(new DialogKeyListener(this));
            dialog.dismissListener = new DialogDismissListener(this);

            titleView = contentView.findViewById(R.id.tv_title);
            titleView.setText(R.string.beam_talk_control);

            backButton = contentView.findViewById(R.id.bt_back);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);

            RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
            recyclerView.setNestedScrollingEnabled(false);
            // Change animations are off, so notifyItemChanged on one seat redraws it in place
            // without a crossfade.
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
            simpleItemAnimator.setSupportsChangeAnimations(false);
            recyclerView.addItemDecoration(new EntryItemDecoration());
            // Four seats per row; vertical is already the grid's default orientation.
            LinearLayoutManager layoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            adapter = new VcallPushTalkAdapter(context, new ItemSelectListener(this));

            recyclerView.setAdapter(adapter);

            // The items reach the adapter after show. The window is then stretched to the full
            // screen width and anchored to the bottom.
            dialog.show();
            if (adapter != null) {
                adapter.setHighlightIndex(currentIndex);
                adapter.setItemList(currentItems);
            }

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = AppState.application.getResources().getDisplayMetrics().widthPixels;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
            window.setWindowAnimations(R.style.bonus_dialog_anim);

        } else {
            // Hiding before the first show finds dialog null and does nothing.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Only the back button registers this listener, so v is that button.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onBackClick(v.getId());
        }
    }

    /**
     * Returns early for a null seat or a seat without a user. Otherwise it reports the user and
     * redraws only the cell at position; the highlight is set back to currentIndex rather than
     * following the tap.
     */
    public void onSeatClick(PushTalkItem item, int position) {
        try {
            if (item == null || item.user == null) {
                return;
            }
            if (listener != null) {
                listener.onUserClick(item.user);

            }
            if (adapter != null) {
                adapter.setHighlightIndex(currentIndex);
                adapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            // failures while handling a seat click are ignored
        }
    }

    /**
     * Weak references let the dialog and seat be collected while the task waits in a queue. run
     * acts only after setSlot has been called and while the dialog is still reachable. A seat that
     * has been collected reaches onSeatClick as null, which that method ignores.
     */
    public static class RefreshTask implements Runnable {
        public WeakReference<HostVCallPushTalkListDialog> dialogRef;
        public WeakReference<PushTalkItem> slotRef;
        public int position;

        public void setSlot(PushTalkItem slot) {
            this.slotRef = new WeakReference<PushTalkItem>(slot);
        }

        public RefreshTask(HostVCallPushTalkListDialog dialog) {
            dialogRef = new WeakReference<HostVCallPushTalkListDialog>(dialog);
        }

        @Override
        public void run() {
            if (slotRef != null && dialogRef != null && dialogRef.get() != null) {
                dialogRef.get().onSeatClick(slotRef.get(), position);
            }
        }
    }
}
