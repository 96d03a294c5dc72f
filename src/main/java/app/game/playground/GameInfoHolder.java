/*
 * Holds a single label; the five-argument constructor keeps only gameId as the label.
 */
package app.game.playground;

public class GameInfoHolder {

    public GameInfoHolder() {
    }

    public String label;

    public GameInfoHolder(String id, String face, String gameType, String gameId, String nickname) {
        this.label = gameId;
    }

}
