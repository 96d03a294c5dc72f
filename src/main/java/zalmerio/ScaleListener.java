package zalmerio;

/**
 * Listens to changes of the scale ratio of super screen.
 */
public interface ScaleListener
{
    /**
     * Called with the current scale each time a ZalmeRioTicker runs.
     */
    void onScale(float scale);
}
