/*
 * Reacts to in-game match events for a GamePlayActivity. The 10005 and 10007 branches cast the
 * MatchFlowCallback to that activity, so that is what must be passed in. Type 10005 records that a
 * replay was requested and, if the result dialog is visible, switches its replay button to the
 * rival-ready text and background. Type 10006 sends a SetReadyRequest for the message's play. Type
 * 10007 closes the dialog, stores the new play id and reloads the game page.
 */
package gamematch2;

import android.os.Handler;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.ResultCallback;
import app.weldadex.SetReadyRequest;

import com.app.common.http.HttpManager;
import com.app.game.match.GamePlayActivity;
import com.app.game.match.GameResultDialog;
import com.app.game.match.message.GameMatchConstants$MatchBean;
import com.app.game.match.message.GameMatchMessage;
import com.app.live.uicommon.R;

public class MatchResultHandler extends GameMatchHandler {

    /**
     * Has no methods; the handler works through casts to the concrete activity.
     */
    public interface MatchFlowCallback {
    }

    public final MatchFlowCallback matchFlow;

    public MatchResultHandler(MatchFlowCallback matchFlowCallback, Handler handler) {
        super(handler);
        this.matchFlow = matchFlowCallback;
    }

    @Override
    public void onEventMainThread(GameMatchMessage gameMatchMessage) {
        if (gameMatchMessage == null) {
            return;
        }
        int type = gameMatchMessage.getType();
        if (type == 10005) {
            GamePlayActivity gamePlayActivity = (GamePlayActivity) matchFlow;
            gamePlayActivity.replayRequested = true;
            Fragment fragment = gamePlayActivity.resultDialog;
            // A hidden or missing dialog leaves the activity with only replayRequested set.
            if (fragment != null && fragment.isVisible()) {
                gamePlayActivity.resultDialogShown = false;
                gamePlayActivity.replayLocked = true;
                GameResultDialog gameResultDialog = gamePlayActivity.resultDialog;
                int textRes = R.string.match_dlg_result_rival_ready;
                int backgroundRes = R.drawable.game_replay_rival_btn;
                TextView textView = gameResultDialog.replayButton;
                // A null replayButton skips both the text and the background change.
                if (textView != null) {
                    textView.setText(textRes);
                    gameResultDialog.replayButton.setBackgroundResource(backgroundRes);
                }
            }
        } else if (type == 10006) {
            final GameMatchConstants$MatchBean matchBean = (GameMatchConstants$MatchBean) gameMatchMessage.getMessageBean();
            ResultCallback readyCallback = new ResultCallback() {
                @Override
                public void onResult(int i, Object obj) {
                    boolean success = i == 1;
                    if ((obj instanceof Boolean) && success) {
                        String playId = matchBean.playId;
                    }
                }
            };
            HttpManager.getInstance().sendMessage(new SetReadyRequest(false, matchBean.playId, readyCallback));
        } else if (type == 10007) {
            GameMatchConstants$MatchBean messageBean = (GameMatchConstants$MatchBean) gameMatchMessage.getMessageBean();
            MatchFlowCallback matchFlowCallback = matchFlow;
            String playId = messageBean.playId;
            GamePlayActivity gamePlayActivity2 = (GamePlayActivity) matchFlowCallback;
            Fragment fragment2 = gamePlayActivity2.resultDialog;
            if (fragment2 != null && fragment2.isVisible()) {
                gamePlayActivity2.resultDialog.dismiss();
            }
            // The reload uses the game's fixed gameUrl; the new play id is kept on the stored
            // result bean instead of in the URL.
            gamePlayActivity2.matchResultBean.playId = playId;
            gamePlayActivity2.webView.loadUrl(gamePlayActivity2.gameBean.gameUrl);
            gamePlayActivity2.canExit = false;
        }
    }
}
