/*
 * Ticks the ready countdown every 20 seconds: it shows the tip again, takes 20 from
 * presenter.readyTime and reposts itself while more than 20 remain.
 */
package official.live;

public class ReadyCountdownRunnable implements Runnable {

    public final String text;
    public final OfficialLivePresenter presenter;

    public ReadyCountdownRunnable(OfficialLivePresenter presenter, String text) {
        this.presenter = presenter;
        this.text = text;
    }

    @Override
    public void run() {
        if (presenter.getView() != null) {
            presenter.getView().showTip(text, false);
        }
        // This runs even without a view, so the count keeps going.
        presenter.readyTime -= 20;
        if (presenter.readyTime > 20) {
            presenter.handler.postDelayed(new ReadyCountdownRunnable(presenter, text), 20000L);
        }
    }
}
