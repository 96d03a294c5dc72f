/*
 * Countdown that ignores its ticks and, once the duration has elapsed, has the presenter load its
 * data again with true.
 */
package app.telnevel;

import app.jsbridge.CountdownTimer;

import com.torrovex.video.chat.presenter.telnevel.TelneVelDayPresenter;

public class TelneVelDayTimer extends CountdownTimer {

    public final TelneVelDayPresenter bcdp;
    /**
     * @param bcdp     计时结束后刷新数据的presenter
     * @param duration 执行时长
     * @param interval 间隔时间
     */
    public TelneVelDayTimer(TelneVelDayPresenter bcdp, long duration, long interval) {
        super(duration, interval);
        this.bcdp = bcdp;
    }

    /**
     * Ticks do nothing; only completion triggers a reload.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        this.bcdp.loadData(true);
    }
}
