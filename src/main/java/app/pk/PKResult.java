/*
 * Turns a PK end message into a result seen from one user. The list entry whose uid equals userId
 * becomes selfUser, and any other entry becomes opponentUser, so with more than two entries the
 * last non-matching one wins. It returns null unless both sides were found.
 */
package app.pk;

import android.text.TextUtils;

import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.game.pk.rendabex_nonscreen.PKNonscreenEndMsgContent;

public class PKResult {
    public RendaBexUserData opponentUser = null;
    public RendaBexUserData selfUser = null;
    /** 2 when both sides have the same outcome, 1 when the own side won, otherwise 0. */
    public int result;
    public String gameId;
    public int stopStatus;

    public static PKResult buildFromEndMessage(PKNonscreenEndMsgContent mqtt, String userId) {
        PKResult endModel = new PKResult();
        for (int i = 0; i < mqtt.getmPkUserList().size(); i++) {
            if (TextUtils.equals(userId, ((RendaBexUserData) mqtt.getmPkUserList().get(i)).uid)) {
                endModel.selfUser = (RendaBexUserData) mqtt.getmPkUserList().get(i);
            } else {
                endModel.opponentUser = (RendaBexUserData) mqtt.getmPkUserList().get(i);
            }
        }

        if (endModel.selfUser != null && endModel.opponentUser != null){
            // Equal isWin values, whether both sides won or both lost, give 2.
            if (endModel.selfUser.isWin() == endModel.opponentUser.isWin()){
                endModel.result = 2;
            } else if (endModel.selfUser.isWin() && !endModel.opponentUser.isWin()){
                endModel.result = 1;
            } else {
                endModel.result = 0;
            }
            endModel.gameId = mqtt.getGameid();
            endModel.stopStatus = mqtt.getStopStatus();
        } else {
            return null;
        }
        return endModel;
    }
    /**
     * A stopStatus of 2 marks the game as finished; gameId and stopStatus are set only on the
     * non-null path.
     */
    public boolean isFinished(){
        return stopStatus == 2;
    }
}
