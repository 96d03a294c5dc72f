package core.base.game.drawing.model;

/**
 * Reply to the drawer picking a word: the game, the round's time stamp and countdown (seconds),
 * and the chosen language's name, the word's type and the word itself.
 */
public class ChooseWordResponse {
    public String gameId;
    public long timeStamp;
    public long countDownTime;
    public String languageName;
    public String wordType;
    public String word;
}
