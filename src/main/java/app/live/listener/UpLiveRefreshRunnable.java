package app.live.listener;

public class UpLiveRefreshRunnable implements Runnable {

    public final UpLivePrepareLayoutListener fragment;

    public UpLiveRefreshRunnable(UpLivePrepareLayoutListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Refreshes the outer fragment's layout with whether its animation is still running.
        fragment.fragment.refreshLayout(!fragment.fragment.animationIdle);
    }
}
