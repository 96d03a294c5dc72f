/*
 * Shows a 480dp-tall dialog with two horizontally paged PkUser ranking pages for one PK. Its
 * create listener sets up the pager, a PKRankTabAdapter and the tab headers, picks the starting
 * tab, and sends a PkSupportAllRequest for pkId and anchorId. Results and follow changes arrive on
 * messageHandler, which fills the adapter's two lists or updates one user's follow flag. Destroy,
 * dismiss and cancel each notify dismissListener and clear dialog.
 */
package com.app.game.pk.rendabex.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.util.ArrayList;
import java.util.List;

import app.rendabex.dialog.TopListResultListener;
import app.rendabex.dialog.TopListSnapHelper;
import app.pk2.PkSupportAllRequest;
import app.callback.DensityUtil;

public class RendaBexTopListDialog implements View.OnClickListener {
    public LMDialogItem dialog;
    public Context context;

    public String pkId;
    public String anchorId;
    public DismissListener dismissListener;
    public boolean isCurrentHost;
    public boolean isHostSide; // true opens the dialog on the first tab

    /**
     * fromPkHost picks the starting tab, and isHost is passed to the rank adapter for every page.
     */
    public RendaBexTopListDialog(Context context, String pkId,String anchorId,int anchorVip, boolean fromPkHost, boolean isHost, DismissListener l){
        this.context = context;
        this.pkId = pkId;
        this.anchorId = anchorId;
        this.isHostSide = fromPkHost;
        this.isCurrentHost = isHost;
        this.dismissListener = l;
    }

    public void show(){
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<LMDialogItem.BaseBuilder>(context);
        builder.id = "RendaBexTopList";
        builder.setContentLayoutSized(R.layout.dialog_rendabex_toplist, FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(480.0F));

        LMDialogItem.Builder dialogBuilder = new LMDialogItem.Builder(builder, 2);
        dialogBuilder.alpha = 0.0f;

        dialogBuilder.createListener = new LMDialogItem.OnDialogCreateListener() {
            @Override
            public void onCreate(final LMDialogItem dialogItem, View view) {
                recyclerView = view.findViewById(R.id.recyclerview_rank);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                TopListSnapHelper snapHelper = new TopListSnapHelper(RendaBexTopListDialog.this);
                snapHelper.attachToRecyclerView(recyclerView);
                rankAdapter = new PKRankTabAdapter(context, isCurrentHost,new PkTopListItemListener(RendaBexTopListDialog.this));
                recyclerView.setAdapter(rankAdapter);

                firstTabView = view.findViewById(R.id.txt_tab_1);
                firstTabView.setOnClickListener(RendaBexTopListDialog.this);
                secondTabView = view.findViewById(R.id.txt_tab_2);
                secondTabView.setOnClickListener(RendaBexTopListDialog.this);
                bottomLayout = view.findViewById(R.id.layout_bottom);
                TextView tips = view.findViewById(R.id.txt_tips);
                tips.setVisibility(View.VISIBLE);
                bottomLayout.setBackgroundResource(0);

                // selectedTab starts at 0 and selectTab returns early on an unchanged index, so
                // selectTab(0) here changes nothing. selectTab(1) scrolls to page 1 and restyles
                // both headers.
                selectTab(isHostSide ? 0 : 1);

                // 请求数据
                PkSupportAllRequest allRequest = new PkSupportAllRequest(pkId, anchorId, new TopListResultListener(RendaBexTopListDialog.this));
                // Sent after rankAdapter exists, because messageHandler writes into rankAdapter
                // without checking it for null.
                HttpManager.getInstance().sendMessage(allRequest);
            }
        };

        dialogBuilder.destroyListener = new LMDialogItem.OnDialogDestroyListener() {
            @Override
            public void onDestroy2(LMDialogItem lmDialogItem) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                // Clearing dialog makes a later dismiss() do nothing once the dialog is gone; the
                // dismiss and cancel listeners below do the same.
                dialog = null;
            }
        };
        dialogBuilder.dismissListener = new LMDialogItem.OnDialogDismissListener() {
            @Override
            public void onDismiss(LMDialogItem lmDialogItem) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                dialog = null;
            }
        };
        dialogBuilder.cancelListener = new LMDialogItem.OnDialogCancelListener() {
            @Override
            public void onCancel(LMDialogItem lmDialogItem) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                dialog = null;
            }
        };
        dialog = dialogBuilder.build();
        dialog.show();
    }

    /**
     * Does nothing if show was never called or one of the close listeners has already cleared
     * dialog.
     */
    public void dismiss(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    public RecyclerView recyclerView;

    public TextView firstTabView; // 0 第一个tab
    public TextView secondTabView; // 1 第二个tab
    public View bottomLayout;
    /**
     * Starts at 0 before any view exists, and selectTab compares new indexes against it.
     */
    public int selectedTab = 0;
    public PKRankTabAdapter rankAdapter;

    /**
     * Gives the selected header the first color and bg_tab_selected, and the other header the
     * second color and no background. It needs the views set in the create listener.
     */
    public final void selectTab(int tabIndex){
        if(selectedTab == tabIndex){
            return;
        }
        selectedTab = tabIndex;
        // The tab index is also the pager position, since tabTypes holds type 1 at 0 and type 2 at
        // 1.
        recyclerView.scrollToPosition(selectedTab);
        firstTabView.setTextColor(selectedTab == 0 ? Color.parseColor("#171717") : Color.parseColor("#999999"));
        firstTabView.setBackgroundResource(selectedTab == 0 ? R.drawable.bg_tab_selected : 0);
        secondTabView.setTextColor(selectedTab == 1 ? Color.parseColor("#171717") : Color.parseColor("#999999"));
        secondTabView.setBackgroundResource(selectedTab == 1 ? R.drawable.bg_tab_selected : 0);
    }

    @Override
    public void onClick(View v) {
        if(v == firstTabView){
            selectTab(0);
        }else if(v == secondTabView){
            selectTab(1);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this dialog, so the
     * adapter and view updates below run on that thread.
     */
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what){
                case 1:
                    // support list result
                    if(message.arg1 == 1){
                        // Only a result with arg1 equal to 1 and a PkSupportResult payload is
                        // applied; any other message leaves both lists as they were.
                        if(message.obj != null && message.obj instanceof PkSupportAllRequest.PkSupportResult){
                            PKRankTabAdapter adapter = rankAdapter;
                            PkSupportAllRequest.PkSupportResult result = (PkSupportAllRequest.PkSupportResult) message.obj;
                            List<PkSupportAllRequest.PkUser> mine = result.mine;
                            List<PkSupportAllRequest.PkUser> others = result.others;
                            if (adapter.firstTabItems == null) {
                                adapter.firstTabItems = new ArrayList<>();
                            }
                            // The lists are cleared and refilled in place, not replaced, so the
                            // page adapters that already hold these list objects see the new rows.
                            // addAll throws if mine or others is null.
                            adapter.firstTabItems.clear();
                            adapter.firstTabItems.addAll(mine);
                            if (adapter.secondTabItems == null) {
                                adapter.secondTabItems = new ArrayList<>();
                            }
                            adapter.secondTabItems.clear();
                            adapter.secondTabItems.addAll(others);
                            // One rebind updates both pages, and a page whose list was null now
                            // shows either its rows or its empty text.
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 2:
                    // follow state of a user changed
                    if(message.obj instanceof PkSupportAllRequest.PkUser){
                        PkSupportAllRequest.PkUser user = (PkSupportAllRequest.PkUser) message.obj;
                        // Matches by uid on both pages, so a user listed on both tabs changes in
                        // both.
                        rankAdapter.updateUserState(user.uid, user.isFollowed);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    public interface DismissListener{
        void onDismiss();
    }
}
