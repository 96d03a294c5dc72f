package shared.common.search.callback;

/**
 * Told when a pull-to-refresh of the search data has finished.
 */
public interface PullCallback {
    void onPullFinished();
}
