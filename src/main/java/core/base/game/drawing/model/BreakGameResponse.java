package core.base.game.drawing.model;

/**
 * Reply to the host ending the drawing game: the game and the time stamp of its end.
 */
public class BreakGameResponse {
    public String gameId;
    public long timeStamp;
}
