/*
 * Builds GameInfo entries for the PK and roulette games, with localized titles and icon file
 * names, and puts them in gameMap. Red-point flags are set at construction: the PK point shows
 * until the stored "pk_game_red_point_show" preference is true, and the roulette point shows only
 * when both config checks allow it. getGameList and getActiveGame read orderedGames in insertion
 * order, while setRedPointShown updates whichever of the two maps holds the game.
 */
package app.livegame;

import app.context.AppState;
import app.jsbridge.AppConfig;
import app.resources.ResourceProvider;
import app.util2.PrefsStore;

import com.app.game.LiveGame;
import com.app.livesdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameListManager {

    public HashMap<LiveGame, GameInfo> gameMap = new HashMap<>();
    // Insertion ordered map
    public HashMap<LiveGame,GameInfo> orderedGames = new LinkedHashMap<LiveGame, GameInfo>();

    public GameListManager () {
        LiveGame game = LiveGame.GAMEPK;
        String title = ResourceProvider.getInstance().getString(R.string.rendabex_host_dialog_title);
        GameInfo info = new GameInfo();
        info.name = game.getName();
        info.iconFile = "live_game_pk_new.png";
        info.title = title;

        LiveGame rouletteGame = LiveGame.ROULETTE;
        String rouletteGameRouteTitle = ResourceProvider.getInstance().getString(R.string.chat_live_roulette);
        GameInfo rouletteGameInfo = new GameInfo();
        rouletteGameInfo.name = rouletteGame.getName();
        rouletteGameInfo.iconFile = "chat_live_roulette.png";
        rouletteGameInfo.title = rouletteGameRouteTitle;

        gameMap.put(rouletteGame, rouletteGameInfo);
        gameMap.put(game, info);

        // The stored flag is the inverse of the red point: false or absent shows it, true hides
        // it.
        if (PrefsStore.getInstance(AppState.application).getBoolean("pk_game_red_point_show", false)) {
            info.showRedPoint = false;
        } else {
            info.showRedPoint = true;
        }

        // True only when the config4 AppConfig does not suppress the roulette tip and the jsbridge
        // AppConfig reports roulette as shown.
        boolean isRSwitchOn = !app.config4.AppConfig.getInstance().isNotShowRouletteTip() && AppConfig.isRouletteShown();
        if (isRSwitchOn) {
            rouletteGameInfo.showRedPoint = true;
        } else {
            rouletteGameInfo.showRedPoint = false;
        }
    }

    public List<GameInfo> getGameList () {

        ArrayList<GameInfo> list = new ArrayList<>();
        for (Map.Entry<LiveGame, GameInfo> entry : orderedGames.entrySet()) {
            list.add(entry.getValue());
            entry.getValue().toString();
        }

        return list;
    }

    /**
     * Returns the first game, in insertion order, whose status is 1; null when none is or the map
     * is empty.
     */
    public LiveGame getActiveGame() {

        for (LiveGame game : orderedGames.keySet()) {
            GameInfo info = orderedGames.get(game);
            if (info.status == 1) {
                return game;
            }
        }

        return null;
    }

    /**
     * A null game is ignored; a game present in neither map changes nothing, and one in both gets
     * the same value in each.
     */
    public void setRedPointShown (LiveGame game, boolean show) {
        if (game == null) return;
        GameInfo tmp = orderedGames.get(game);
        if (tmp != null) {
            tmp.showRedPoint = show;
        }
        tmp = gameMap.get(game);
        if (tmp != null) {
            tmp.showRedPoint = show;
        }
    }
}
