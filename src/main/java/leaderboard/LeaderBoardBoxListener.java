package leaderboard;

/**
 * Listener of the leaderboard treasure-box dialogs (grab and result): the chat page that opened
 * them, told when the result dialog closes so it can close its other panels.
 */
public interface LeaderBoardBoxListener {
}
