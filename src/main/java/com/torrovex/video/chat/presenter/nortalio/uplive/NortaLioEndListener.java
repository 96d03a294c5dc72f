/*
 * Receives the end of a ranked PK from the match session and shows the result on the host's side.
 * UpNortaLioPresenter.bindView installs it as the session listener. onPkEnd reads the presenter's
 * chat view, its cached win, lose and draw animation URLs, its end dialog and its callback, so
 * preloadImages must have run first for the dialog to get its animations. After the result dialog
 * it may also post a rank level-up message to the chat.
 */
package com.torrovex.video.chat.presenter.nortalio.uplive;

import android.os.Bundle;

import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.livesdk.R;
import com.app.user.account.PkQualifyingData;
import com.torrovex.video.chat.activity.ChatFraUplive$NortaLioCallback;
import com.torrovex.video.chat.msgcontent.SystemMsgContent;
import com.torrovex.video.chat.presenter.nortalio.NortaLioEndDialog;

import app.nortalio.MatchSession;
import app.nortalio.NortaLioUtils;

import app.resources.ResourceProvider;

import nortalio.NortaLioPresenterListener;

public class NortaLioEndListener implements MatchSession.MatchListener {

    public final UpNortaLioPresenter presenter;

    public NortaLioEndListener(UpNortaLioPresenter nortaLioPresenter) {
        this.presenter = nortaLioPresenter;
    }

    @Override
    public void onPkEnd(RendaBexUserData result) {
        UpNortaLioPresenter nortaLioPresenter = presenter;
        // The result dialog is shown only while the host activity is alive; otherwise this step is
        // skipped and only the level-up check below runs.
        if(nortaLioPresenter.chatView.isActivityAlive()) {
            // One end dialog is kept on the presenter and reused for later PKs; its arguments are
            // replaced on each end.
            if(nortaLioPresenter.endDialog == null){
                nortaLioPresenter.endDialog = new NortaLioEndDialog();
            }
            Bundle args = new Bundle();
            // The flag below marks the dialog as opened from the host side.
            args.putParcelable("arg_key_data", result);
            args.putBoolean("arg_key_isup", true);
            args.putString("arg_key_win_ani_url", nortaLioPresenter.winAniUrl);
            args.putString("arg_key_lose_ani_url", nortaLioPresenter.loseAniUrl);
            args.putString("arg_key_draw_ani_url", nortaLioPresenter.drawAniUrl);
            nortaLioPresenter.endDialog.setArguments(args);
            NortaLioEndDialog endDialog = nortaLioPresenter.endDialog;
            // A new listener is attached on each show, so the dialog always reports back to this
            // presenter.
            endDialog.callback = new NortaLioPresenterListener(nortaLioPresenter);
            endDialog.show(nortaLioPresenter.chatView.getChildFragmentManager(),
                    "NortaLioEndDialog");
        }
        // 升级提示
        if(result.qualifyingLevelUp && presenter.callback != null
                && result.qualifyingData != null){
            // This step runs whether or not the dialog was shown. It needs the level-up flag, a
            // bound callback and qualifying data; the rank title built from blv and slv fills the
            // message's single format argument.
            ResourceProvider provider = ResourceProvider.getInstance();
            Object[] formatArgs = new Object[1];
            PkQualifyingData qualifyingData = result.qualifyingData;
            formatArgs[0] = NortaLioUtils.formatRankTitle(qualifyingData.blv, qualifyingData.slv);
            String levelUpMsg = provider.getString(
                    R.string.rank_pk_rank_upgrade_reminder_msg, formatArgs);
            // Same cast assumption as in the presenter; the callback must be a
            // ChatFraUplive$NortaLioCallback.
            ChatFraUplive$NortaLioCallback nortaLioCallback = (ChatFraUplive$NortaLioCallback) presenter.callback;
            // The message goes to the chat only while the fragment behind the callback is alive.
            if (nortaLioCallback.this$0.isActivityAlive()) {
                nortaLioCallback.this$0.addSystemMessage(new SystemMsgContent(levelUpMsg));
            }
        }
    }
}
