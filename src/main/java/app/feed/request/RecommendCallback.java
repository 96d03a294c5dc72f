/*
 * Forwards the recommend-list response to the shared collector under the tag "recommend", ignoring
 * the status code.
 */
package app.feed.request;

import app.api.ResultCallback;

public class RecommendCallback implements ResultCallback {
    public final ResultAggregator aggregator;

    public RecommendCallback(ResultAggregator aggregator) {
        this.aggregator = aggregator;
    }

    @Override
    public void onResult(int status, Object object) {
        aggregator.collector.collect("recommend", object);
    }
}
