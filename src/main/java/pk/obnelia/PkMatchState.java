/*
 * Mutable holder for one PK match's flags, opponent and match ids, result and counters. The
 * constructor ends by calling reset. Reset sets every flag to false except enabled, uses empty
 * strings rather than null for the name and id, clears the result, and zeroes score, state and
 * round.
 */
package pk.obnelia;

import com.app.game.pk.rendabex.message.RendaBexMatchResultContent;

public class PkMatchState {
    public boolean hasResult;
    public boolean hasWinner;
    public boolean enabled;
    public String opponentName;
    public String matchId;
    public RendaBexMatchResultContent matchResult;
    public int score;
    public int state;
    public int round;
    public long startTime;

    public PkMatchState() {
        this.enabled = true;
        this.state = 0;
        this.round = 0;
        this.reset(0);
    }

    public void reset(int v) {
        this.hasResult = false;
        this.hasWinner = false;
        this.enabled = true;
        this.opponentName = "";
        this.matchId = "";
        this.matchResult = null;
        this.score = 0;
        this.state = 0;
        this.round = 0;
    }
}
