/*
 * Receives the CheckAllGamesStatusRequest reply for GameChooseDialog and applies it on the
 * dialog's main-looper handler. On success it appends the returned games to the dialog's list and
 * rebuilds the manager's orderedGames from that list. It then re-feeds and refreshes the adapter,
 * reports the list view, and may auto-start the PK game. On failure it shows a network error and
 * dismisses the dialog. The progress view is hidden in both cases.
 */
package app.game.choose;

import app.api.ResultCallback;
import app.context.AppState;
import com.app.game.LiveGame;
import app.livegame.GameInfo;
import app.livegame.GameListManager;
import com.app.livesdk.R;
import app.ui.toast.ToastUtils;
import app.chat.media.ChatReportStats;
import y1.CheckAllGamesStatusRequest;

import java.util.List;

public class GameListResultCallback implements ResultCallback {
    public final GameChooseDialog dialog;

    public GameListResultCallback(GameChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(final int resultCode, final Object data) {
        this.dialog.handler.post(new Runnable() {
            public void run() {
                // Result code 1 with non-null data is success; anything else takes the error
                // branch.
                if (resultCode == 1 && data != null){
                    CheckAllGamesStatusRequest.GameListResult result = (CheckAllGamesStatusRequest.GameListResult) data;
                    dialog.games.addAll(result.games);
                    GameListManager gameManager = dialog.gameState;
                    List<GameInfo> games = dialog.games;
                    // orderedGames is cleared first, so a game missing from this reply, or marked
                    // not visible, is no longer selectable by startRendaBex or by the vote tap.
                    gameManager.orderedGames.clear();
                    if (games != null) {
                        GameInfo gameInfo = null;
                        String typeString = "";
                        for (int i = 0; i < games.size(); i += 1) {
                            gameInfo = games.get(i);
                            if (gameInfo == null || !gameInfo.visible) {
                                continue;
                            }
                            LiveGame liveGame = LiveGame.getGameForName(gameInfo.name);
                            if (liveGame != null) {
                                typeString = typeString + "," + liveGame.getType();
                            }
                            // Only games the manager already has in gameMap are kept. The reply's
                            // status, code and levels are copied onto that stored object, which
                            // becomes the orderedGames entry; unknown names are dropped.
                            GameInfo saved = gameManager.gameMap.get(liveGame);
                            if (saved != null) {
                                saved.status = gameInfo.status;
                                saved.code = gameInfo.code;
                                saved.anchorLevel = gameInfo.anchorLevel;
                                saved.level = gameInfo.level;
                                gameManager.orderedGames.put(liveGame, saved);
                            }
                        }
                    }
                    dialog.adapter.setGames(dialog.gameState.getGameList());
                    if (dialog.isShowing()) {
                        if (dialog.adapter != null) {
                            dialog.adapter.notifyDataSetChanged();
                        }
                    }
                    ChatReportStats.reportSingleClick(42, 0, dialog.source, 0);
                    // Auto-starts PK only when pkMode is set and fromType equals GAMEPK's type; a
                    // fromType of 0 never triggers it.
                    if (dialog.pkMode && dialog.fromType > 0 && dialog.pkMode && dialog.fromType == LiveGame.GAMEPK.getType()) {
                        dialog.startRendaBex();
                    }
                }else {
                    ToastUtils.showResource(AppState.application, R.string.message_for_network_error, 0);
                    GameChooseDialog dlg = dialog;
                    if (dlg.isShowing()) {
                        dlg.dismiss();
                    }
                }
                dialog.setProgressVisible(false);
            }
        });
    }
}
