package board;

import com.app.view.FrescoImageWarpper;

/**
 * The room's leader board entry as its limited-time countdown badge sees it: the countdown icon
 * that shows while the badge can show (LimitedTimeCountdownView).
 */
public class LeaderBoardController {
    public FrescoImageWarpper countdownIcon;
}
