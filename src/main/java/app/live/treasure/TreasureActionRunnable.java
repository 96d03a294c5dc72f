/*
 * Applies a pendant timer action to a treasure presenter, chosen by the type given at
 * construction. Type 0 resumes the timer and refreshes the view and reward helper. Type 1 resumes
 * and refreshes only while messages are queued and pauses otherwise. Every other type pauses.
 * Whenever it resumes with queued messages, it also reports a pendant show for the room.
 */
package app.live.treasure;

import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantPresenter;

import app.util4.ConfigHelper;

/**
 * 触发宝箱事件
 */
public final class TreasureActionRunnable implements Runnable {

    public final int type;
    public final TreasurePendantPresenter presenter;

    public TreasureActionRunnable(TreasurePendantPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        int type = this.type;
        TreasurePendantPresenter presenter = this.presenter;
        switch (type) {
            case 0: {
                int pendantState = TreasurePendantPresenter.grabConditionState;
                presenter.resumeTimer();
                presenter.refreshPendantView();
                presenter.initRewardHelper();
                // Type 0 resumes and refreshes even with an empty queue; only the show report
                // depends on queued messages.
                if (presenter.messageQueue.size() > 0) {
                    String videoId = presenter.fragment.getRoomId();
                    ChatFraBase chatFraBase = (ChatFraBase) presenter.fragment;
                    // The host flag is 1 when the fragment is the host side and 2 otherwise.
                    byte hostFlag = (byte) (chatFraBase.isHost ? 1 : 2);
                    ConfigHelper.reportPendantShow(videoId, hostFlag, chatFraBase.roomId, 1);
                }
                break;
            }
            case 1: {
                if (presenter.messageQueue.size() > 0) {
                    presenter.resumeTimer();
                    presenter.refreshPendantView();
                    presenter.refreshHighlights();
                    String videoId = presenter.fragment.getRoomId();
                    ChatFraBase chatFraBase = (ChatFraBase) presenter.fragment;
                    byte hostFlag = (byte) (chatFraBase.isHost ? 1 : 2);
                    ConfigHelper.reportPendantShow(videoId, hostFlag, chatFraBase.roomId, 1);
                } else {
                    presenter.pauseTimer();
                }
                break;
            }
            case 2: {
                int pendantState = TreasurePendantPresenter.grabConditionState;
                presenter.pauseTimer();
                break;
            }
            // Reached by type 3, which the grab branch of TreasureEventObserver passes when
            // removing a grabbed message, and by any other value.
            default: {
                int pendantState = TreasurePendantPresenter.grabConditionState;
                presenter.pauseTimer();
            }
        }
    }
}
