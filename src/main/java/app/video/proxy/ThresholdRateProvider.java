/*
 * Returns defaultRate or 1.0 for an id. When lowerBound or upperBound is non-negative, it can
 * override the caller's flag.
 */
package app.video.proxy;

public class ThresholdRateProvider implements RateProvider {
    public float defaultRate = 1.0f;
    public int lowerBound = -1;
    public int upperBound = -1;

    public ThresholdRateProvider() {
    }

    public ThresholdRateProvider(float defaultRate, int lowerBound, int upperBound) {
        this.defaultRate = defaultRate;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    @Override
    public float rateFor(int id, boolean isOwn) {
        // A configured bound overrides the caller's choice
        boolean apply = isOwn;
        // With lowerBound 10 and upperBound 5, id 12 gives defaultRate, id 3 gives 1.0, and id 7
        // follows isOwn. A negative bound is disabled.
        if (id > this.lowerBound && this.lowerBound >= 0) {
            apply = true;
        } else if (id <= this.upperBound && this.upperBound >= 0) {
            apply = false;
        }
        if (!apply) {
            return 1.0f;
        }
        return this.defaultRate;
    }
}
