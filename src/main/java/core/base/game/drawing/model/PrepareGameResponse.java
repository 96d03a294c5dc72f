package core.base.game.drawing.model;

/**
 * Reply to the drawing game's prepare request: the new game, its message time stamp and the sync
 * type (1 = canvas mode, otherwise guess mode).
 */
public class PrepareGameResponse {
    public String gameId;
    public long timeStamp;
    public int syncType;
}
