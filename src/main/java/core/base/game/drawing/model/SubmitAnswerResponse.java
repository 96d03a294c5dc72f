package core.base.game.drawing.model;

/**
 * Reply to an answer sent in the drawing game: result 1 means the answer was right; gameId is the
 * game it was judged in.
 */
public class SubmitAnswerResponse {
    public String gameId;
    public int result;
}
