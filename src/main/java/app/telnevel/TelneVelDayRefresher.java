/*
 * Runnable that, when run, makes the presenter save its day record, passing true.
 */
package app.telnevel;

import com.torrovex.video.chat.presenter.telnevel.TelneVelDayPresenter;

public class TelneVelDayRefresher implements Runnable {
    public final TelneVelDayPresenter bcdp;

    public TelneVelDayRefresher(TelneVelDayPresenter bcdp) {
        this.bcdp = bcdp;
    }

    @Override
    public void run() {
        this.bcdp.saveDayRecord(true);
    }
}
