package base.app.game.eat.message.start;

/**
 * The reply to the eat game's start request: code 1 means the game started, 6 that the room is
 * beaming (the game is off while it beams); any other code is a failure.
 */
public class GameStartResult {
    public int code;
}
