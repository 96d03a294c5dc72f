package app.live.listener;

public class UpLiveRefreshRunnable implements Runnable {

    public final UpLivePrepareLayoutListener fragment;

    public UpLiveRefreshRunnable(UpLivePrepareLayoutListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Refreshes the outer fragment's layout using its current animating flag.
        fragment.fragment.refreshLayout(fragment.fragment.animating);
    }
}
