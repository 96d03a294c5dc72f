/*
 * Fills the PK result dialog once its view exists. Every child view is bound into a field of the
 * owning PkRankDialog. Both sides' avatars, names and diamond totals are shown, the share bar is
 * set, the header is chosen by outcome, and the end, restart and battle buttons are wired. It then
 * reports two click stats and requests the supporter list, whose reply goes to
 * MessageResultListener2. All state lives on the dialog, and selfUser, rivalUser, mode, result,
 * videoId and pkId must be set before this runs.
 */
package com.app.game.pk.rendabex.ui;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.common.http.HttpManager;
import com.app.game.pk.rendabex.NewPkRankAdapter;
import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import app.rendabex.dialog.MessageResultListener2;
import app.pk2.PkSupportMessage;
import app.chat.media.ChatReportStats;

public class DialogCreateListener implements LMDialogItem.OnDialogCreateListener {
    public final PkRankDialog dialog;

    public DialogCreateListener(PkRankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCreate(LMDialogItem item, View view) {
        dialog.rankList = view.findViewById(R.id.recyclerview_rank);
        dialog.rankList.setLayoutManager(new LinearLayoutManager(dialog.context));
        // Row taps go to a PkRankItemListener bound to the same dialog, so thank and follow
        // actions work on this dialog's state.
        dialog.adapter = new NewPkRankAdapter(dialog.context, true, true, new PkRankItemListener(dialog));
        dialog.rankList.setAdapter(dialog.adapter);
        dialog.emptyView = view.findViewById(R.id.txt_empty);
        dialog.topView = view.findViewById(R.id.rendaBexEndTop);
        dialog.topBackground = view.findViewById(R.id.rendaBexEndTopBackground);
        dialog.resultImage = view.findViewById(R.id.rendaBexEndTopImageResult);
        dialog.resultText = view.findViewById(R.id.rendaBexEndTopTextResult);
        dialog.progressBar = view.findViewById(R.id.rendaBexProgress);
        dialog.titleView = view.findViewById(R.id.rendaBexRandomBattle);
        dialog.leftAvatar = view.findViewById(R.id.img_user_left);
        dialog.leftName = view.findViewById(R.id.txt_name_left);
        dialog.rightAvatar = view.findViewById(R.id.img_user_right);
        dialog.rightName = view.findViewById(R.id.txt_name_right);
        dialog.leftAvatar.displayImage(dialog.selfUser.headUrl, R.drawable.default_icon, null);
        dialog.leftName.setText(dialog.selfUser.nickname);
        dialog.rightAvatar.displayImage(dialog.rivalUser.headUrl, R.drawable.default_icon, null);
        dialog.rightName.setText(dialog.rivalUser.nickname);
        dialog.leftDiamondText = view.findViewById(R.id.txt_diamond_left);
        dialog.rightDiamondText = view.findViewById(R.id.txt_diamond_right);
        dialog.leftDiamondText.setText(String.valueOf(dialog.selfUser.diamonds));
        dialog.leftDiamondText.setVisibility(View.VISIBLE);
        dialog.rightDiamondText.setText(String.valueOf(dialog.rivalUser.diamonds));
        dialog.rightDiamondText.setVisibility(View.VISIBLE);
        // Floats avoid integer division, and when both totals are 0 the share stays 50. Example:
        // 300 against 100 gives 300 / 400 * 100 = 75.
        float psr = dialog.selfUser.diamonds;
        float pdr = dialog.rivalUser.diamonds;
        int ratio = 50;
        if (psr > 0 || pdr > 0) {
            ratio = (int) (psr / (psr + pdr) * 100);
        }
        // Clamped to 5 to 95 so each side keeps a visible part of the bar; 1000 against 0 gives
        // 100, which is shown as 95.
        if (ratio <= 5) {
            ratio = 5;
        } else if (ratio >= 95) {
            ratio = 95;
        }
        dialog.progressBar.setProgress(ratio);
        dialog.noScreenManageLayout = view.findViewById(R.id.layout_no_screen_manage);
        // Mode 2 shows the no-screen-manage layout and hides the random battle title; every other
        // mode does the reverse.
        boolean showNoScreenManage = dialog.mode == 2;
        dialog.noScreenManageLayout.setVisibility(showNoScreenManage ? View.VISIBLE : View.GONE);
        dialog.titleView.setVisibility(showNoScreenManage ? View.GONE : View.VISIBLE);
        dialog.endButton = view.findViewById(R.id.txt_pk_end);
        dialog.endButton.setOnClickListener(new RendaBexEndClickListener(dialog));
        dialog.restartButton = view.findViewById(R.id.txt_pk_restart);
        dialog.restartButton.setOnClickListener(new RendaBexRestartClickListener(dialog));
        // Result 0 is a loss (dark text, lose header and background). 1 is a win. 2 is a tie,
        // which uses the win header and background with the tie image and text. Any other value
        // leaves the header as inflated.
        switch (dialog.result) {
            case 0:
                dialog.resultText.setText(R.string.pk_again_end_lose);
                dialog.resultText.setTextColor(Color.parseColor("#FF171717"));
                dialog.topView.setBackgroundResource(R.drawable.pk_game_end_top_lose_bg);
                dialog.resultImage.setImageResource(R.drawable.rendabex_end_lose);
                // The remote background loads only when the image view has shape options to supply
                // the base URL.
                if (dialog.topBackground.shapeOptions != null) {
                    dialog.topBackground.loadImageWithRetry(dialog.topBackground.shapeOptions.getBaseUrl(), "pk_game_end_lose_background.webp", 0);
                }
                break;
            case 1:
                dialog.resultText.setText(R.string.pk_again_end_win);
                dialog.resultText.setTextColor(Color.parseColor("#ffffffff"));
                dialog.topView.setBackgroundResource(R.drawable.pk_game_end_top_win_bg);
                dialog.resultImage.setImageResource(R.drawable.rendabex_end_win);
                if (dialog.topBackground.shapeOptions != null) {
                    dialog.topBackground.loadImageWithRetry(dialog.topBackground.shapeOptions.getBaseUrl(), "pk_game_end_win_background.webp", 0);
                }
                break;
            case 2:
                dialog.resultText.setText(R.string.pk_again_end_tie);
                dialog.resultText.setTextColor(Color.parseColor("#ffffffff"));
                dialog.topView.setBackgroundResource(R.drawable.pk_game_end_top_win_bg);
                dialog.resultImage.setImageResource(R.drawable.rendabex_end_tie);
                if (dialog.topBackground.shapeOptions != null) {
                    dialog.topBackground.loadImageWithRetry(dialog.topBackground.shapeOptions.getBaseUrl(), "pk_game_end_win_background.webp", 0);
                }
                break;
        }
        // Two single-click stat events are reported each time the dialog view is created, both
        // tagged with the video id.
        ChatReportStats.reportSingleClick(
                39, 0, dialog.videoId, 0);
        ChatReportStats.reportSingleClick(
                40, 0, dialog.videoId, 0);
        dialog.titleView.setOnClickListener(new RendaBexRandomBattleClickListener(dialog));
        // Sent only after every view and the adapter are bound; the reply is handled by
        // MessageResultListener2, which holds this dialog.
        PkSupportMessage request = new PkSupportMessage(dialog.videoId, dialog.pkId, dialog.selfUser.uid,
                new MessageResultListener2(dialog));
        HttpManager.getInstance().sendMessage(request);
    }
}
