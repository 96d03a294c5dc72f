/*
 * Posted for the host 4 seconds before the next video plays; it tells the view, if still present,
 * that the given vid is ending.
 */
package official.live;

public class VideoEndRunnable implements Runnable {

    public final OfficialLivePresenter presenter;
    public final String vid;

    public VideoEndRunnable(OfficialLivePresenter presenter, String vid) {
        this.presenter = presenter;
        this.vid = vid;
    }

    @Override
    public void run() {
        if (presenter.getView() != null)  {
            presenter.getView().onVideoEnd(vid);
        }
    }
}
