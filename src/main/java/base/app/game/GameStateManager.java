package base.app.game;

import android.text.TextUtils;

import com.app.game.LiveGame;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's game list and which game runs now.
 */
public class GameStateManager {
    public final List<GameState> gameStates = new ArrayList<>();
    public LiveGame currentGame;

    public List<GameState> getGameStates() {
        return gameStates;
    }

    /** The listed state of the game, or null when the list has none. */
    public GameState getGameState(LiveGame game) {
        if (game == null) {
            return null;
        }
        for (GameState state : gameStates) {
            if (state != null && TextUtils.equals(state.name, game.getName())) {
                return state;
            }
        }
        return null;
    }

    /** fraction is the download share done (0..1); a negative one means no download runs. */
    public void setProgress(LiveGame game, float fraction) {
        GameState state = getGameState(game);
        if (state != null) {
            state.progress = fraction < 0 ? -1 : (int) (fraction * 100);
        }
    }

    public void setRedPoint(LiveGame game, boolean show) {
        GameState state = getGameState(game);
        if (state != null) {
            state.showRedPoint = show;
        }
    }

    public LiveGame getCurrentGame() {
        return currentGame;
    }

    public void setCurrentGame(LiveGame game) {
        currentGame = game;
    }
}
