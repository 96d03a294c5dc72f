/*
 * Keeps the state of the PK rank dialog: the host, the two PK sides, the adapter behind the rank
 * list and the views of its header, panels and result area. Its handler applies request results to
 * the list. Message 1 replaces the whole list, message 2 refreshes one supporter entry, and
 * message 3 marks an entry disabled and clears the busy flag so another action can start. hide()
 * dismisses only while dialog is set, and PkRankDismissListener clears it on cancel.
 */
package com.app.game.pk.rendabex.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.game.pk.rendabex.NewPkRankAdapter;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.util.List;

import app.pk2.PkSupportAllRequest.PkUser;

/**
 * PK排行榜弹窗
 */
public class PkRankDialog {

    public NewPkRankAdapter adapter;
    public LMDialogItem dialog;
    public Context context;

    public String hostUid;
    public String hostNickname;
    public int rankType;
    //回调接口
    public PkRankCallback callback;
    public LMCommonImageView hostAvatar;
    public View footerView;
    public boolean busy = false;//操作中
    //pk用户信息
    public RendaBexUserData selfUser;
    public RendaBexUserData rivalUser;
    public int pkPosition;
    public View rightPanel;
    public View leftPanel;
    public LowMemImageView hostImage;
    public TextView leftName;
    public TextView rightName;
    public TextView leftScore;
    public TextView rightScore;
    public LMCommonImageView leftAvatar;
    public LMCommonImageView rightAvatar;
    public TextView titleView;
    public View emptyView;
    public View bottomPanel;
    public RecyclerView rankList;
    public TextView hostName;
    public ProgressBar progressBar;
    // The end-of-PK header (result text, image and background art), the two diamond counts, the
    // no-screen manage block and the end/restart buttons.
    public View topView;
    public LMCommonImageView topBackground;
    public ImageView resultImage;
    public TextView resultText;
    public TextView leftDiamondText;
    public TextView rightDiamondText;
    public View noScreenManageLayout;
    public View endButton;
    public View restartButton;
    // The PK this rank is for (the support list request names it), the room mode (2 = no-screen
    // PK, which shows the manage block) and the PK result (0 lose, 1 win, 2 tie).
    public String videoId;
    public String pkId;
    public int mode;
    public int result;

    /**
     * Mind the argument order: the rival's data comes before the caller's own side (selfUser).
     */
    public PkRankDialog(Context context, String hostUid, String hostNickname, RendaBexUserData rivalUser, RendaBexUserData selfUser, int rankType, int pkPosition, PkRankCallback callback) {
        this.context = context;
        this.hostUid = hostUid;
        this.hostNickname = hostNickname;
        this.rankType = rankType;
        this.callback = callback;
        this.selfUser = selfUser;
        this.rivalUser = rivalUser;
        this.pkPosition = pkPosition;
    }

    /**
     * 关闭
     */
    public void hide() {
        // dialog is null before the item is shown and after PkRankDismissListener has cleared it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 回调接口
     */
    public interface PkRankCallback {
    }

    /**
     * Runs on the looper of the constructing thread; adapter and emptyView must be set before any
     * message arrives, since they are used without null checks.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                //列表结果
                case 1:
                    // On success with a list, the adapter's items are replaced, and an empty list
                    // still shows emptyView. A failure or a non-list result also shows emptyView
                    // but keeps the old items.
                    if (msg.arg1 == 1 && msg.obj != null && msg.obj instanceof List) {
                        adapter.items = (List) msg.obj;
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    break;

                //更新单项
                case 2:
                    // Objects that are not PkUser are ignored.
                    if (msg.obj instanceof PkUser) {
                        adapter.updateItem((PkUser) msg.obj);
                    }
                    break;

                //标记单项后更新
                case 3:
                    // On success (arg1 1), obj must be a PkUser; it is flagged disabled before the
                    // adapter redraws it.
                    if (msg.arg1 == 1) {
                        PkUser user = (PkUser) msg.obj;
                        user.disabled = true;
                        adapter.updateItem(user);
                    }
                    // Cleared whatever the outcome, so a failed request does not leave the dialog
                    // stuck as busy.
                    busy = false;
                    break;
            }
        }
    };

}
