/*
 * Calls reportActive with the byte value 3 when run.
 */
package app.analytics;

public class InitTask implements Runnable {

    @Override
    public void run() {
        AnalyticsUtils.reportActive((byte) 3);
    }

}
