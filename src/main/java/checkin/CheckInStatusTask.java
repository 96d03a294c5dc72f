package checkin;

import app.api.ResultCallback;
import app.bonus.IntPair;
import checkin.cms.CheckInInfo;

/**
 * Loads the check-in card of the task list on the presenter's worker: today's check-in status
 * (first = signed today or not, second = days checked in), then, through ExpHttpCallback, the
 * experience titles; the callback hears the two together, or a failure.
 */
public class CheckInStatusTask implements Runnable {

    public final CheckInPresenter presenter;
    public final CheckInPresenter.CheckInCallback callback;

    public CheckInStatusTask(CheckInPresenter presenter, CheckInPresenter.CheckInCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void run() {
        presenter.checkInStatus(new ResultCallback() {
            @Override
            public void onResult(int result, Object data) {
                if (result == 1 && data instanceof CheckInInfo) {
                    CheckInInfo info = (CheckInInfo) data;
                    IntPair pair = new IntPair();
                    pair.first = info.isSigned;
                    pair.second = info.count;
                    new ExpHttpCallback(presenter, callback).onResult(1, pair);
                } else if (callback != null) {
                    callback.onCheckInInfo(false, null, null);
                }
            }
        });
    }
}
