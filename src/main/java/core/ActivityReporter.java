package core;

import app.jsbridge.StatReporter;

/**
 * Reports a user action of the host screens as an activity event.
 */
public final class ActivityReporter {

    private ActivityReporter() {
    }

    public static void report(int act) {
        StatReporter.reportActivity(act);
    }
}
