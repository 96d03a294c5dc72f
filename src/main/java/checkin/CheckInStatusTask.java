package checkin;

import app.api.ResultCallback;

/**
 * Asks for the current check-in status; the callback gets code 1 with the CheckInInfo, or 2.
 */
public class CheckInStatusTask implements Runnable {
    public final CheckInPresenter presenter;
    public final ResultCallback callback;

    public CheckInStatusTask(CheckInPresenter presenter, ResultCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void run() {
        presenter.checkInStatus(callback);
    }
}
