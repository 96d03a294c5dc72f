package app.config3;

import android.content.Context;

import com.app.game.match.dao.GameBean;
import com.app.letter.data.UserInfo;

/**
 * The app shell's service that SharedHolder keeps as its store: it opens the match and video-call
 * screens and sends a plain letter message. The store is held in SharedHolder, so getInstance()
 * hands that holder out.
 */
public interface GiftServiceHolder {

    static SharedHolder getInstance() {
        return SharedHolder.getInstance();
    }

    void startSevenVcallRecordsActivity(Context context);

    void startMatchActivity(Context context, GameBean bean);

    void sendPureMessage(UserInfo userInfo);
}
