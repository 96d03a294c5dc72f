/*
 * Forwards the active-list response to the shared collector under the tag "active", ignoring the
 * status code.
 */
package app.feed.request;

import app.api.ResultCallback;

public class ActiveCallback implements ResultCallback {
    public final ResultAggregator aggregator;

    public ActiveCallback(ResultAggregator aggregator) {
        this.aggregator = aggregator;
    }

    @Override
    public void onResult(int status, Object object) {
        aggregator.collector.collect("active", object);
    }
}
