/*
 * Runs when the apply-list dialog is created. It styles the dialog window at full width (-1) and
 * content height (-2), then looks up the layout's views and stores them in the owning dialog
 * object's fields. It wires click and pull-to-refresh listeners back to that object, attaches a
 * new list adapter, and then requests the list. The dialog object receives the views as fields and
 * also acts as their click listener.
 */
package app.vcall;

import android.widget.ListView;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.security.util.AlertDialog;
import com.app.view.CommonEmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.vcall.sevencontrol.NineVcallGroupLiveApplyAdapter;
import com.torrovex.video.chat.vcall.sevencontrol.SevenGroupLiveApplyAdapterListener;
import com.torrovex.video.chat.vcall.sevencontrol.SevenGroupLiveApplyListDialog;

/**
 * 申請リストダイアログ生成時にビューを取得し、リストとアダプターを初期化する。
 */
public class SevenGroupApplyDialogCreator implements AlertDialog.OnCreateListener {

    public final SevenGroupLiveApplyListDialog dialog;

    public SevenGroupApplyDialogCreator(SevenGroupLiveApplyListDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onCreate() {
        // With no underlying dialog, nothing is styled, no view is looked up and no list is
        // requested.
        if (dialog.applyDialog == null) {
            return;
        }
        ((DialogWindowHelper) dialog.applyDialog.getDialogHelper()).setWindowAnimations(R.style.bonus_dialog_anim);
        ((DialogWindowHelper) dialog.applyDialog.getDialogHelper()).setLayout(-1, -2);
        // Every view below is looked up in dialogLayout, so that layout must already be inflated
        // when this runs.
        dialog.applyCountText = (TextView) dialog.dialogLayout.findViewById(R.id.apply_title);
        dialog.pullRefreshList = (PullToRefreshListView) dialog.dialogLayout.findViewById(R.id.apply_list);
        dialog.firstStatusText = (TextView) dialog.dialogLayout.findViewById(R.id.apply_do_btn);
        // Both buttons and the loading cover share the dialog as their click listener, so one
        // handler receives clicks from all three views.
        dialog.firstStatusText.setOnClickListener(dialog);
        dialog.secondStatusText = (TextView) dialog.dialogLayout.findViewById(R.id.apply_cancel_btn);
        dialog.secondStatusText.setOnClickListener(dialog);
        dialog.emptyLayout = (CommonEmptyLayout) dialog.dialogLayout.findViewById(R.id.layout_empty);
        dialog.readyStatusText = (TextView) dialog.dialogLayout.findViewById(R.id.apply_connecting);
        dialog.loadingView = dialog.dialogLayout.findViewById(R.id.apply_connecting_cover);
        dialog.loadingView.setOnClickListener(dialog);
        // Only pulling past the end of the list starts a refresh.
        dialog.pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        dialog.pullRefreshList.setOnRefreshListener(new SevenGroupApplyRefreshListener(dialog));
        dialog.applyListView = (ListView)dialog.pullRefreshList.getRefreshableView();
        dialog.listAdapter = new NineVcallGroupLiveApplyAdapter(dialog.activity, false);
        dialog.applyListView.setAdapter(dialog.listAdapter);
        dialog.listAdapter.actionListener = new SevenGroupLiveApplyAdapterListener(dialog);

        // Passes true, the same flag that K4 in the refresh listener uses.
        dialog.requestApplyList(true);
    }
}
