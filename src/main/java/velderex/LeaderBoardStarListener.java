/*
 * Holds the act presenter for a leaderboard star view's listener and declares no methods of its
 * own.
 */
package velderex;

import com.torrovex.video.chat.leaderboard.LeaderBoardStarView;
import com.torrovex.video.chat.presenter.act.VeldeRex;

public class LeaderBoardStarListener implements LeaderBoardStarView.OnStarListener {

    public final VeldeRex presenter;

    public LeaderBoardStarListener(VeldeRex presenter) {
        this.presenter = presenter;
    }
}
