/*
 * Routes a tap on a game cell in GameChooseDialog. In beam mode only the roulette reaches the
 * listener, and every other game shows a toast. Otherwise the PK game goes through the dialog's
 * startRendaBex, the vote game goes through the checks below, and taps on any other game do
 * nothing.
 */
package app.game.choose;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.context.AppState;
import com.app.game.LiveGame;
import app.livegame.GameInfo;
import app.livegame.GameListManager;
import com.app.livesdk.R;
import app.ui.toast.ToastUtils;
import com.app.game.pk.rendabex.PKHostControl;
import com.torrovex.video.chat.activity.ChatFraUplive;

import java.util.Objects;

import app.resources.ResourceProvider;

import app.chat.media.ChatReportStats;

//////////////////////////////////////////////
//游戏点击事件
//////////////////////////////////////////////
public class GameItemClickListener implements AdapterView.OnItemClickListener {
        public final GameChooseDialog dialog;
        public GameItemClickListener(GameChooseDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItem returns null for a position past the list, so such taps end here.
            GameInfo info = (GameInfo)dialog.adapter.getItem(position);
            if(info == null){
                return;
            }
            GameChooseDialog dialog = this.dialog;
            Objects.requireNonNull(dialog);
            if (dialog.isBeamMode()) {
                if (TextUtils.equals(info.name, LiveGame.ROULETTE.getName())) {
                    if (dialog.listener != null) {
                        dialog.listener.onGameSelected(LiveGame.ROULETTE);
                    }
                } else {
                    ToastUtils.showResource(AppState.application, R.string.eatgame_disabled_when_beam, 0);
                }
            } else if (TextUtils.equals(info.name, LiveGame.GAMEPK.getName())) {
                dialog.startRendaBex();
            } else if (TextUtils.equals(info.name, LiveGame.VOTE.getName())) {
                GameListManager gameManager = dialog.gameState;
                LiveGame liveGame = LiveGame.VOTE;
                Objects.requireNonNull(gameManager);
                GameInfo gameInfo = null;
                if (liveGame == null) {
                    gameInfo = null;
                    Objects.toString(gameInfo);
                } else {
                    // The vote game must already be in orderedGames, which GameListResultCallback
                    // fills from the list reply; before that, the tap is ignored.
                    gameInfo = gameManager.orderedGames.get(liveGame);
                    Objects.toString(gameInfo);
                }
                if (gameInfo == null) {
                    return;
                }
                LiveGame activeGame = dialog.gameState.getActiveGame();
                // Only a different active game blocks; picking the vote game again while it is
                // active passes.
                if (activeGame != null && activeGame != LiveGame.VOTE) {
                    ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.eatgame_have_start_game), 0);
                    return;
                }
                if (dialog.listener != null) {
                    GameChooseDialog.OnGameSelectedListener listener = dialog.listener;
                    boolean zalmeRio = false;
                    // The listener must be a ChatFraUplive.GameSelectListener; any other
                    // implementation fails this cast with ClassCastException.
                    PKHostControl pkHostControl = ((ChatFraUplive.GameSelectListener) listener).outer.pkHostControl;
                    // A running PK, or isZalmeRioOpen on the host control, blocks the vote game
                    // with the same toast as an active game. Without a host control, nothing is
                    // blocked here.
                    if (pkHostControl != null && (pkHostControl.isInPk() || ((ChatFraUplive.GameSelectListener) listener).outer.pkHostControl.isZalmeRioOpen())) {
                        zalmeRio = true;
                    }
                    if (zalmeRio) {
                        ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.eatgame_have_start_game), 0);
                        return;
                    }
                }
                // Only code 0 selects. Other codes end silently, without the toasts that
                // startRendaBex shows for PK.
                if (gameInfo.code == 0) {
                    ChatReportStats.reportSingleClick(42, 1, dialog.source, 5);
                    if (dialog.listener != null) {
                        dialog.listener.onGameSelected(liveGame);
                    }
                    if (dialog.adapter != null) {
                        dialog.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
