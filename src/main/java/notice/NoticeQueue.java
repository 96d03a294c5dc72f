package notice;

import java.util.ArrayList;
import java.util.List;

/**
 * A live room's notice queue: the notices waiting to be shown, in arrival order
 * (LeaderBoardResultCallback queues the leaderboard's notice, type 5).
 */
public class NoticeQueue {
    public final List<NoticeItem> items = new ArrayList<>();
}
